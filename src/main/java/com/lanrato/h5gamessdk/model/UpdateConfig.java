package com.lanrato.h5gamessdk.model;

/**
 * 初始化配置中的更新信息
 */
public class UpdateConfig {
    private String updateUrl = "";
    private String updateMsg = "";
    private String updateVersion = "";
    private int updateType = 1; // 1:内部下载 其他:外链下载

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getUpdateMsg() {
        return updateMsg;
    }

    public void setUpdateMsg(String updateMsg) {
        this.updateMsg = updateMsg;
    }

    public String getUpdateVersion() {
        return updateVersion;
    }

    public void setUpdateVersion(String updateVersion) {
        this.updateVersion = updateVersion;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }
}

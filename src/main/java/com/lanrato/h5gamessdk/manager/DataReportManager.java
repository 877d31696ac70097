package com.lanrato.h5gamessdk.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.lanrato.h5gamessdk.model.HttpRequestEntity;
import com.lanrato.h5gamessdk.model.MonitorItem;
import com.lanrato.h5gamessdk.model.UserInformation;
import com.branefen.baselibs.network.DataCallback;
import com.branefen.baselibs.network.DoRequestUtils;
import com.branefen.baselibs.network.model.RequestModel;
import com.branefen.baselibs.utils.Logger;

import org.json.JSONObject;

/**
 * 数据上报：进服、进游戏、自定义事件、监控等，上报到数据服务器；并记录最近一次上报的区服和角色
 */
public class DataReportManager {

    private static DataReportManager instance;

    public String GUID = "";

    private String serverId = "";
    private String serverName = "";
    private String roleId = "";
    private String roleName = "";

    private DataReportManager() {
    }

    public static DataReportManager getInstance() {
        if (instance == null) {
            synchronized (DataReportManager.class) {
                if (instance == null) {
                    instance = new DataReportManager();
                }
            }
        }
        return instance;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    // 进服数据
    public void reportEnterGameServerData(Activity activity, Bundle roleInfo, int dataType) {
        saveRoleInfo(roleInfo);
        report(activity, "enter_server", roleInfo, dataType);
    }

    // 登录、进入游戏数据
    public void reportEnterGameData(Activity activity, Bundle roleInfo, int dataType) {
        saveRoleInfo(roleInfo);
        report(activity, "enter_game", roleInfo, dataType);
    }

    // 通用数据
    public void reportCustomEvent(Activity activity, Bundle params) {
        report(activity, "custom_event", params, 3000);
    }

    // 推啊转化数据，type 3 为注册
    public void reportTuiaInfo(Activity activity, String type) {
        Bundle params = new Bundle();
        params.putString("tuia_type", type);
        report(activity, "tuia", params, 0);
    }

    // 悬浮窗菜单点击
    public void reportFloatClickEvent(Activity activity, String category) {
        Bundle params = new Bundle();
        params.putString("category", category);
        report(activity, "float_click", params, 0);
    }

    // 监控数据
    public void monitorDataReport(Context context, MonitorItem item) {
        HttpRequestEntity entity = new HttpRequestEntity(new Bundle(), true);
        entity.putAll(item);
        send(context, "monitor", entity);
    }

    private void saveRoleInfo(Bundle roleInfo) {
        serverId = roleInfo.getString("serverId", "");
        serverName = roleInfo.getString("serverName", "");
        roleId = roleInfo.getString("roleId", "");
        roleName = roleInfo.getString("roleName", "");
    }

    private void report(Context context, String action, Bundle params, int dataType) {
        HttpRequestEntity entity = new HttpRequestEntity(params, true);
        entity.put("dataType", dataType);
        send(context, action, entity);
    }

    private void send(Context context, final String action, HttpRequestEntity entity) {
        entity.put("ACTION", action);
        entity.put("GUID", GUID);
        entity.put("uid", UserInformation.getInstance().getmUser().getUid());
        entity.put("login_account", UserInformation.getInstance().getmUser().getLogin_account());
        DoRequestUtils.doRequest(context, new DataCallback<JSONObject>() {
            @Override
            public void callbackSuccess(JSONObject result) {
                Logger.i("data report " + action + " success");
            }

            @Override
            public void callbackError(String error) {
                Logger.e("data report " + action + " error:" + error);
            }
        }, new RequestModel(UrlManager.getInstance().getUrlByName("FIRST_REPORT_V2"), context, entity, false));
    }
}

/*
 * Carries the init response as three optional sections, notice, update and agreement settings,
 * each null until its setter is called, while the string fields inside each section default to
 * empty.
 */
package com.game.usdk.model;

public class GameURespOfInit {

    //公告配置、更新配置
    private NoticeConfig noticeConfig;
    private UpdateConfig updateConfig;

    public NoticeConfig getNoticeConfig() {
        return noticeConfig;
    }

    public void setNoticeConfig(NoticeConfig noticeConfig) {
        this.noticeConfig = noticeConfig;
    }

    public UpdateConfig getUpdateConfig() {
        return updateConfig;
    }

    public void setUpdateConfig(UpdateConfig updateConfig) {
        this.updateConfig = updateConfig;
    }

    //渠道协议
    private AgreementConfig agreementConfig;
    public static final int TYPE_AGREEMENT_SHOW_ON_INIT = 1;//初始化时展示
    public static final int TYPE_AGREEMENT_SHOW_ON_LOGIN = 2;//登录时展示

    public AgreementConfig getAgreementConfig() {
        return agreementConfig;
    }

    public void setAgreementConfig(AgreementConfig agreementConfig) {
        this.agreementConfig = agreementConfig;
    }

    //公告通知
    public class NoticeConfig {
        public String title = "";//公告标题
        public String msg = "";//通知消息
    }

    //升级通知
    public class UpdateConfig {
        public String updateMsg = "";
        public String updateUrl = "";
    }

    /**
     * Declared static, unlike NoticeConfig and UpdateConfig, so it can be built without an outer
     * GameURespOfInit; the other two need an instance, as in outer.new NoticeConfig().
     */
    public static class AgreementConfig {
        public String title = "";//展示的标题
        public String msg = "";//进入游戏前的提示信息
        public String okText = "";//按钮文字
        public String url = "";//用户协议和隐私政策地址
        /**
         * Held as the string "1", not a boolean, so readers have to compare text.
         */
        public String isCheck = "1";
        public String showAgainTips = "";//不再提示的文字
        public int type = TYPE_AGREEMENT_SHOW_ON_INIT;//类型：1：初始化时展示，2：登录时展示
    }

}

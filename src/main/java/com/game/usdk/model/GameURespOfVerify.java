/*
 * Carries the result of a verify call: a UserInfo with account and user ids plus several plain
 * string fields, all null until their setters run. Accessors keep the field spelling, as in
 * getUserinfo and getApp_pst, so getter names and field names line up.
 */
package com.game.usdk.model;

public class GameURespOfVerify {

    /**
     * A non-static inner class, so creating one directly takes an existing GameURespOfVerify
     * instance, as in outer.new UserInfo().
     */
    public class UserInfo {
        public String login_account;
        public String puid;                     // 各个渠道独立的用户标识
        public String uid;                      // 平台统一UID
    }

    private UserInfo userinfo;
    private String pdata;                           // 预留参数
    private String app_pst;
    private String myrn;
    private String xwsm;
    private String xfcn;
    private String swtxt;
    private String swcot;
    private String swal;


    /**
     * Returns null when no UserInfo was set, so callers reading uid through it must check first.
     */
    public UserInfo getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserInfo userinfo) {
        this.userinfo = userinfo;
    }

    public String getPdata() {
        return pdata;
    }

    public void setPdata(String pdata) {
        this.pdata = pdata;
    }

    public String getApp_pst() {
        return app_pst;
    }

    public void setApp_pst(String app_pst) {
        this.app_pst = app_pst;
    }

    public String getMyrn() {
        return myrn;
    }

    public void setMyrn(String myrn) {
        this.myrn = myrn;
    }

    public String getXwsm() {
        return xwsm;
    }

    public void setXwsm(String xwsm) {
        this.xwsm = xwsm;
    }

    public String getXfcn() {
        return xfcn;
    }

    public void setXfcn(String xfcn) {
        this.xfcn = xfcn;
    }

    public String getSwtxt() {
        return swtxt;
    }

    public void setSwtxt(String swtxt) {
        this.swtxt = swtxt;
    }

    public String getSwcot() {
        return swcot;
    }

    public void setSwcot(String swcot) {
        this.swcot = swcot;
    }

    public String getSwal() {
        return swal;
    }

    public void setSwal(String swal) {
        this.swal = swal;
    }
}

package com.lanrato.h5gamessdk.model;

/**
 * 当前登录用户
 */
public class SQUserInfo {
    private String uid;
    private String login_account;
    private String show_account;
    private boolean isAdult = false;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getLogin_account() {
        return login_account;
    }

    public void setLogin_account(String login_account) {
        this.login_account = login_account;
    }

    public String getShow_account() {
        return show_account;
    }

    public void setShow_account(String show_account) {
        this.show_account = show_account;
    }

    public void setAdult(boolean adult) {
        isAdult = adult;
    }
}

package com.game.usdk.model;

/**
 * 当前登录的用户，未登录时各字段为空
 */
public class GameUser {

    private String uid = "";        // 平台统一UID
    private String uname = "";      // 登录账号
    private String token = "";      // 登录票据
    private String puid = "";       // 渠道用户标识

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }
}

package com.game.usdk.model;

import android.content.Context;

/**
 * 渠道（第三方平台）登录成功后的用户，用于 token 验证
 */
public class GameUPlatformUser {

    private String puid = "";       // 渠道用户标识
    private String puname = "";     // 渠道用户名
    private String pdata = "";      // 渠道附加数据
    private String ptoken = "";     // 渠道登录票据

    public GameUPlatformUser(Context context) {
    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public String getPuname() {
        return puname;
    }

    public String getPdata() {
        return pdata;
    }

    public String getPtoken() {
        return ptoken;
    }

    public void setPtoken(String ptoken) {
        this.ptoken = ptoken;
    }
}

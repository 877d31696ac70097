package com.game.usdk.xutils.http.response;

/**
 * 服务端返回的通用结构 {code, msg, data}
 */
public class NormalResp {
    public int code;
    public String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

package com.game.usdk.xutils.http.response;

/**
 * 一次请求的结果：result为服务端返回的内容，error为网络错误信息
 */
public class LogResp {
    public String result;
    public String error;

    public boolean isSucc() {
        return error == null;
    }
}

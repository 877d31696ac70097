package com.game.usdk.xutils.http;

//请求原始结果的回调
public interface Callback {

    void callback(String result);
}

package com.game.usdk.xutils.http;

//对外的回调封装（错误时不带data）
public interface GameSDKCallback {

    void onSuccess(String data, String msg);

    void onError(int code, String msg);

    void onNetError(String error);
}

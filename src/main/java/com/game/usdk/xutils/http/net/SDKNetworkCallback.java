package com.game.usdk.xutils.http.net;

/**
 * SDKNetworkApi 请求结果的回调（主线程）
 */
public interface SDKNetworkCallback {

    void onSuccess(int code, String msg, String data);

    void onError(int code, String msg, String data);

    void onNetError(String error);
}

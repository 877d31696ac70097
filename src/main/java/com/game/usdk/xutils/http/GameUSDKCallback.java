/*
 * Declares three outcome hooks: success, coded error with data, and network error.
 */
package com.game.usdk.xutils.http;

//对外的回调封装
public interface GameUSDKCallback {

    void onSuccess(String result, String msg);

    void onError(int code, String msg,String data);

    void onNetError(String error);
}

package com.game.usdk.xutils.http.net;

import android.content.Context;

import com.game.usdk.xutils.http.GameUSDKCallback;
import com.game.usdk.xutils.http.HttpTask;

import java.util.HashMap;

/**
 * 聚合SDK的接口请求：表单POST，按返回的code回调成功或失败
 */
public class SDKNetworkApi {

    private final HttpTask httpTask;

    public SDKNetworkApi(Context context, boolean showLoading) {
        httpTask = new HttpTask(context, showLoading, false);
    }

    public void postRequest(String url, HashMap<String, String> params, final SDKNetworkCallback callback) {
        httpTask.post(url, params, new GameUSDKCallback() {
            @Override
            public void onSuccess(String data, String msg) {
                callback.onSuccess(HttpTask.RET_OK, msg, data);
            }

            @Override
            public void onError(int code, String msg, String data) {
                callback.onError(code, msg, data);
            }

            @Override
            public void onNetError(String error) {
                callback.onNetError(error);
            }
        });
    }
}

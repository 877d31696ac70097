package com.branefen.baselibs.network;

import com.branefen.baselibs.utils.Logger;

import org.json.JSONObject;

final class DoRequestUtilsClosure7 implements SDKNetworkApi.SDKNetworkCallback {

    final DataCallback callback;

    DoRequestUtilsClosure7(DataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSDKSuccess(JSONObject result) {
        Logger.i("DoRequestUtils", "doGetRequest onSDKSuccess" + result);
        if (DoRequestUtils.dialog != null) {
            DoRequestUtils.dialog.dismiss();
        }
        callback.callbackSuccess(result);
    }

    @Override
    public void onNetworkError() {
        Logger.e("DoRequestUtils", "doGetRequest onNetworkError");
        if (DoRequestUtils.dialog != null) {
            DoRequestUtils.dialog.dismiss();
        }
        callback.callbackError("网络异常，请检查后重试");
    }

    @Override
    public void onServerError(String message) {
        Logger.e("DoRequestUtils", "doGetRequest onServerError");
        if (DoRequestUtils.dialog != null) {
            DoRequestUtils.dialog.dismiss();
        }
        callback.callbackError(message);
    }
}

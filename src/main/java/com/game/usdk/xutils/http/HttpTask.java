/*
 * Sends HTTP requests through SDKTask and turns each reply into SDK callbacks, with an optional
 * loading dialog. For form requests, the caller's callback is wrapped in one that first reads a
 * LogResp envelope and then reads the inner body as NormalResp. That wrapper sends code 1 to
 * onSuccess with the body's "data" text, other codes to onError, and envelope or parse failures to
 * onNetError. postJson skips this decoding. One dialog is built per HttpTask and shared by all of
 * its requests.
 */
package com.game.usdk.xutils.http;

import android.app.Dialog;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.game.usdk.xutils.http.response.LogResp;
import com.game.usdk.xutils.http.response.NormalResp;
import com.game.usdk.xutils.http.utils.LoadingBuilder;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.game.usdk.xutils.tools.net.HttpUtils;

import java.util.HashMap;

public class HttpTask<T> {

    private Context context;
    /**
     * This is the success code of the inner body; any other code goes to onError.
     */
    public static final int RET_OK = 1;
    private Dialog dialog;

    /**
     * The dialog is built from the passed context, which must be able to show a window, while only
     * the application context is stored. Without canShowLoading the dialog stays null, and SDKTask
     * receives null.
     */
    public HttpTask(Context context, boolean canShowLoading, boolean cancelable){
        this.context = context.getApplicationContext();
        if(canShowLoading){
            dialog = LoadingBuilder.createDialog(context, "加载中...");
            dialog.setCancelable(cancelable);
        }
    }

    public HttpTask(Context context, boolean cancelable){
        this(context, true ,cancelable);
    }
    /**
     * The shorter constructors always show the dialog; this one makes it non-cancelable.
     */
    public HttpTask(Context context){
        this(context, true, false);
    }

    public void get(String url, HashMap<String, String> params, GameSDKCallback callback) {
        request(HttpUtils.METHOD_GET, url, params, callback);
    }

    public void post(String url, HashMap<String, String> params, GameSDKCallback callback) {
        request(HttpUtils.METHOD_POST, url, params, callback);
    }
    /**
     * The declared type of the callback picks the overload. Only the GameUSDKCallback variant
     * passes data to onError.
     */
    public void post(String url, HashMap<String, String> params, GameUSDKCallback callback) {
        request(HttpUtils.METHOD_POST, url, params, callback);
    }
    /**
     * The reply text reaches the callback raw, without the envelope or code checks.
     */
    public void postJson(String url, String postBody , Callback callback) {
        requestJson(HttpUtils.METHOD_POST, url, postBody, callback);
    }


    private void requestJson(String method, String url, String postBody, final Callback callback) {
        new SDKTask(method, url, postBody, callback, dialog).asyncExecute();
    }

    private void request(String method, String url, HashMap<String, String> params, final GameSDKCallback callback) {
        new SDKTask(method, url, params, new Callback() {
            @Override
            public void callback(final String result) {
                LoggerU.d("httpTask -> request() => resp:" + result);
                // The envelope is parsed outside the try. When isSucc is false, logResp.error is
                // passed on unchanged.
                LogResp logResp = JSON.parseObject(result, LogResp.class);
                if (logResp.isSucc()) {
                    // An exception thrown by the caller's onSuccess or onError is also caught
                    // here, so that reply then reaches onNetError as well.
                    try {
                        LoggerU.d("logResp=>"+logResp.result);
                        NormalResp resp = JSON.parseObject(logResp.result, NormalResp.class);
                        // For a body with code 1 and "data" {"id":5}, onSuccess receives the text
                        // {"id":5}. A missing "data" key gives null.
                        if (resp.getCode() == RET_OK) {
                            JSONObject jsonObject = JSONObject.parseObject(logResp.result);
                            String datas = jsonObject.getString("data");
                            callback.onSuccess(datas, resp.getMsg());
                        } else {
                            JSONObject jsonObject = JSONObject.parseObject(logResp.result);
                            jsonObject.getString("data");
                            callback.onError(resp.getCode(), resp.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onNetError(logResp.error);
                    }
                } else {
                    callback.onNetError(logResp.error);
                }
            }
        }, dialog).asyncExecute();
    }

    /**
     * The decoding matches the GameSDKCallback variant, except that onError also receives the
     * "data" text.
     */
    private void request(String method, String url, HashMap<String, String> params, final GameUSDKCallback callback) {
        new SDKTask(method, url, params, new Callback() {
            @Override
            public void callback(final String result) {
                LoggerU.d("httpTask -> request() => resp:" + result);
                LogResp logResp = JSON.parseObject(result, LogResp.class);
                if (logResp.isSucc()) {
                    try {
                        LoggerU.d("logResp=>"+logResp.result);
                        NormalResp resp = JSON.parseObject(logResp.result, NormalResp.class);
                        if (resp.getCode() == RET_OK) {
                            JSONObject jsonObject = JSONObject.parseObject(logResp.result);
                            String datas = jsonObject.getString("data");
                            callback.onSuccess(datas, resp.getMsg());
                        } else {
                            JSONObject jsonObject = JSONObject.parseObject(logResp.result);
                            String datas = jsonObject.getString("data");
                            callback.onError(resp.getCode(), resp.getMsg(),datas);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onNetError(logResp.error);
                    }
                } else {
                    callback.onNetError(logResp.error);
                }
            }
        }, dialog).asyncExecute();
    }
}

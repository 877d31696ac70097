/*
 * Base class for API clients. It builds a request header once in the constructor and sends get,
 * post and JSON post requests through the NetworkUtils singleton, passing itself as the callback.
 * A successful response is forwarded to the subclass's onDealSuccess with a fixed state, and a
 * failure goes to the error callback given at construction. Subclasses can read the body's
 * "result" field with getServerResponseCode.
 */
package com.branefen.baselibs.network;

import android.content.Context;
import android.os.Build;

import com.branefen.baselibs.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * API抽象类
 */
public abstract class BaseApi implements NetworkCallback<String> {

    /**
     * 兼容请求成功的参数state
     */
    private static final int SUCCESS = 1;

    private static final String PLATFORM = "platform";
    private static final String AGENT = "agent";
    private static final String VERSION_NAME = "versionName";
    private static final String VERSION_CODE = "versionCode";

    /**
     * Shared by every get and post call from this instance; postJson does not send it.
     */
    private Map<String, String> mHeader;
    private Context mContext;

    /**
     * 错误回调接口
     */
    protected NetworkErrorCallback mErrorCallBack;

    public BaseApi(Context context, NetworkErrorCallback callback) {
        mContext = context;
        mErrorCallBack = callback;
        //初始化请求header
        mHeader = new HashMap<>();
        mHeader.put(PLATFORM, CommonUtils.getDevicePlate());
        // Joins the device model and Android release with a slash, forming one agent string.
        mHeader.put(AGENT, Build.MODEL + '/' + Build.VERSION.RELEASE);
    }

    /**
     * 调用get方法
     *
     * @param url url
     */
    protected void get(String url) {
        NetworkUtils.getInstance(mContext).get(url, mHeader, null, this);
    }

    /**
     * 调用get方法
     *
     * @param url   url
     * @param param 参数
     */
    protected void get(String url, Map<String, Object> param) {
        NetworkUtils.getInstance(mContext).get(url, mHeader, param, this);
    }


    /**
     * 调用post方法
     *
     * @param url url
     */
    protected void post(String url) {
        NetworkUtils.getInstance(mContext).post(url, mHeader, null, this);
    }

    /**
     * 调用post方法
     *
     * @param url   url
     * @param param 参数
     */
    protected void post(String url, Map<String, Object> param) {
        NetworkUtils.getInstance(mContext).post(url, mHeader, param, this);
    }


    /**
     * 调用post方法
     *
     * @param url   url
     * @param param 参数
     */
    protected void post(String url, Map<String, Object> param, byte[] content) {
        NetworkUtils.getInstance(mContext).post(url, mHeader, param, content, this);
    }

    /**
     * @param url       请求URL
     * @param jsonParam string对象
     */
    protected void postJson(String url, String jsonParam) {
        // Unlike the other request methods, no header map is passed here.
        NetworkUtils.getInstance(mContext).postJson(url, jsonParam, this);
    }


    /**
     * 从返回结果中获取错误信息
     *
     * @param result 返回结果
     * @return message
     */
    private String getMessage(String result) {
        // Stays empty when the body is not valid JSON, and optString also yields an empty string
        // when "msg" is absent.
        String msg = "";
        try {
            JSONObject object = new JSONObject(result);
            msg = object.optString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msg;
    }

    @Override
    public void onSuccess(String result) {
        // The state is always SUCCESS (1), whatever the body holds, so subclasses must check the
        // server's own result code themselves.
        onDealSuccess(SUCCESS, result);
    }

    @Override
    public void onFailure() {
        // The callback must be non-null, or a failed request throws a NullPointerException here.
        mErrorCallBack.onNetworkError();
    }

    /**
     * 解析服务器返回结果中"result"字段的内容
     *
     * @param result 服务器返回的结果
     * @return int值
     */
    protected int getServerResponseCode(String result) {
        try {
            JSONObject object = new JSONObject(result);
            // optInt gives 0 when "result" is missing or not numeric, and coerces numeric strings,
            // so {"result":"2"} yields 2; -1 only means the body was not valid JSON.
            return object.optInt("result");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 处理请求成功的提示信息
     *
     * @param state  状态码
     * @param result 请求结果
     */
    public abstract void onDealSuccess(int state, String result);

}

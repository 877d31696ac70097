package com.branefen.baselibs.network.model;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 一次网络请求：地址、参数、是否显示加载框
 */
public class RequestModel {

    private String requestUrl;
    private HashMap<String, Object> params;
    private boolean showDialog;

    public RequestModel(String requestUrl, Context context, HashMap<String, Object> params) {
        this(requestUrl, context, params, true);
    }

    public RequestModel(String requestUrl, Context context, HashMap<String, Object> params, boolean showDialog) {
        this.requestUrl = requestUrl;
        this.params = params;
        this.showDialog = showDialog;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    public String getJsonParams() {
        return new JSONObject(params).toString();
    }

    public boolean isShowDialog() {
        return showDialog;
    }
}

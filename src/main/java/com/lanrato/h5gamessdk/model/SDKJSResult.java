package com.lanrato.h5gamessdk.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回给JS的调用结果
 */
public class SDKJSResult<T> {
    private static final int CODE_NO_SUCH_METHOD = -1;

    private int code;
    private String msg = "";
    private T data;

    public SDKJSResult<T> getNoSuchMethodResult(String method) {
        code = CODE_NO_SUCH_METHOD;
        msg = "no such method: " + method;
        data = null;
        return this;
    }

    @Override
    public String toString() {
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            result.put("msg", msg);
            result.put("data", data == null ? JSONObject.NULL : data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }
}

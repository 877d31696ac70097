package com.game.usdk.xutils.tools.net;

import com.alibaba.fastjson.JSON;
import com.branefen.baselibs.network.NetworkUtils;
import com.game.usdk.xutils.http.response.LogResp;
import com.game.usdk.xutils.tools.log.LoggerU;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 同步HTTP请求，结果以 LogResp 的json返回；有服务器设置时发往该服务器（见 NetworkUtils.serverUrl）
 */
public class HttpUtils {
    public static final String METHOD_GET = "GET";
    public static final String METHOD_POST = "POST";

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    public static String get(String url, HashMap<String, String> params) {
        HttpUrl.Builder builder = HttpUrl.get(NetworkUtils.serverUrl(url)).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return execute(new Request.Builder().url(builder.build()).build());
    }

    public static String post(String url, HashMap<String, String> params) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return execute(new Request.Builder().url(NetworkUtils.serverUrl(url)).post(body.build()).build());
    }

    public static String postJson(String url, String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return execute(new Request.Builder().url(NetworkUtils.serverUrl(url)).post(body).build());
    }

    private static String execute(Request request) {
        LogResp resp = new LogResp();
        try (Response response = client.newCall(request).execute()) {
            if (response.isSuccessful()) {
                resp.result = response.body().string();
            } else {
                resp.error = "http " + response.code();
            }
        } catch (Exception e) {
            resp.error = "网络异常：" + e.getMessage();
        }
        LoggerU.d(request.method() + " " + request.url() + " => " + (resp.error == null ? resp.result : resp.error));
        return JSON.toJSONString(resp);
    }
}

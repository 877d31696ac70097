package com.branefen.baselibs.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.branefen.baselibs.utils.Logger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求（okhttp），结果在主线程回调。
 * 设置了系统属性 gameusdk.server（如 http://127.0.0.1:43210）时，请求发往该服务器，保留原地址的路径和参数。
 */
public class NetworkUtils {

    public static final String SERVER_PROPERTY = "gameusdk.server";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");

    private static NetworkUtils instance;

    private volatile OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized NetworkUtils getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkUtils();
        }
        return instance;
    }

    /**
     * 设置所有请求的超时时间（秒）
     */
    public void setTimeOut(int seconds) {
        client = client.newBuilder()
                .connectTimeout(seconds, TimeUnit.SECONDS)
                .readTimeout(seconds, TimeUnit.SECONDS)
                .writeTimeout(seconds, TimeUnit.SECONDS)
                .build();
    }

    /**
     * 有服务器设置时，把地址的协议、主机、端口换成该服务器的
     */
    public static String serverUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        HttpUrl target = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
        HttpUrl origin = HttpUrl.parse(url);
        if (target == null || origin == null) {
            return url;
        }
        return origin.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build().toString();
    }

    public void get(String url, Map<String, String> headers, Map<String, Object> params, NetworkCallback<String> callback) {
        send(url, headers, params, null, callback);
    }

    public void post(String url, Map<String, String> headers, Map<String, Object> params, NetworkCallback<String> callback) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                form.addEncoded(entry.getKey(), encode(entry.getValue()));
            }
        }
        send(url, headers, null, form.build(), callback);
    }

    /**
     * 参数放在地址上，content 作为请求体
     */
    public void post(String url, Map<String, String> headers, Map<String, Object> params, byte[] content,
            NetworkCallback<String> callback) {
        send(url, headers, params, RequestBody.create(STREAM, content), callback);
    }

    public void postJson(String url, String json, NetworkCallback<String> callback) {
        send(url, null, null, RequestBody.create(JSON, json), callback);
    }

    /**
     * GET请求，以输入流回调返回内容
     */
    public void getCallbackStream(String url, Map<String, String> headers, final NetworkCallback<InputStream> callback) {
        enqueue(url, headers, null, null, callback, new Reader<InputStream>() {
            @Override
            public InputStream read(Response response) throws IOException {
                return new ByteArrayInputStream(response.body().bytes());
            }
        });
    }

    private void send(String url, Map<String, String> headers, Map<String, Object> query, RequestBody body,
            NetworkCallback<String> callback) {
        enqueue(url, headers, query, body, callback, new Reader<String>() {
            @Override
            public String read(Response response) throws IOException {
                return response.body().string();
            }
        });
    }

    private <T> void enqueue(String url, Map<String, String> headers, Map<String, Object> query, RequestBody body,
            final NetworkCallback<T> callback, final Reader<T> reader) {
        Request request;
        try {
            HttpUrl.Builder urlBuilder = HttpUrl.get(serverUrl(url)).newBuilder();
            if (query != null) {
                for (Map.Entry<String, Object> entry : query.entrySet()) {
                    urlBuilder.addEncodedQueryParameter(entry.getKey(), encode(entry.getValue()));
                }
            }
            Request.Builder builder = new Request.Builder().url(urlBuilder.build());
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
            if (body != null) {
                builder.post(body);
            }
            request = builder.build();
        } catch (Exception e) {
            Logger.e("request build fail, url:" + url + ", " + e);
            onFailure(callback);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.e("request fail, url:" + call.request().url() + ", " + e);
                NetworkUtils.this.onFailure(callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("http code " + response.code());
                    }
                    final T result = reader.read(response);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (IOException e) {
                    onFailure(call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void onFailure(final NetworkCallback<?> callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure();
            }
        });
    }

    private static String encode(Object value) {
        try {
            return URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * @return 0 无网络，1 WiFi，2 移动网络
     */
    public static int getNetWorkType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    public static String getNetWorkTypeName(Context context) {
        return new String[]{"none", "wifi", "mobile"}[getNetWorkType(context)];
    }

    private interface Reader<T> {
        T read(Response response) throws IOException;
    }
}

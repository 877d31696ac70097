/*
 * Adapts BaseApi requests for the SDK. Each request method records the URL, logs the request, and
 * passes the parameters on to BaseApi. Form and GET maps are rebuilt with URL-encoded keys and
 * string values. Responses arrive in onDealSuccess, which parses the body as JSON and reports to
 * the SDKNetworkCallback. The last URL is kept in mUrl, so a second request on the same object
 * overwrites the URL shown in the response log.
 */
package com.branefen.baselibs.network;

import android.content.Context;
import android.text.TextUtils;

import com.branefen.baselibs.utils.Logger;
import com.branefen.baselibs.utils.StringVerifyUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 网络请求
 */
public class SDKNetworkApi extends BaseApi {

    /**
     * The same object that is passed to BaseApi, kept here with its subtype so that onSDKSuccess
     * can be called.
     */
    private SDKNetworkCallback mCallback;
    private String mUrl = "";

    public SDKNetworkApi(Context context, SDKNetworkCallback callback) {
        super(context, callback);
        this.mCallback = callback;
    }

    @Override
    public void onDealSuccess(int state, String result) {
        Logger.d("==response==[" + mUrl + "]\n" + result);
        // A null or empty body becomes "{}", so it produces a success with an empty JSONObject
        // rather than an error.
        if(TextUtils.isEmpty(result)) {
            result = String.valueOf(new JSONObject());
        }
        try {
            JSONObject obj = new JSONObject(result);
            mCallback.onSDKSuccess(obj);
        } catch (Exception e) {
            e.printStackTrace();
            mCallback.onNetworkError();
        }
    }

    /**
     * Entries with null values are dropped, keys are URL-encoded, and values are only converted
     * with toString. For example, {"a b": 1, "c": null} becomes {"a+b": "1"}.
     */
    public void compatiblePost(String url, HashMap<String, Object> map) {
        mUrl = url;
        Logger.d("==request[POST]==\n" + parseMap2URLParams(url, map));

        HashMap<String, Object> newMap = new HashMap<>();
        Set<Map.Entry<String, Object>> entries = map.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            Object value = entry.getValue();
            if (value == null) {
                continue;
            }
            String key = entry.getKey();
            try {
                key = URLEncoder.encode(key, "UTF-8");
                newMap.put(key, value.toString());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        super.post(url, newMap);
    }

    public void compatiblePostJson(String url, String string) {
        mUrl = url;
        Logger.d("==request[POST_JSON]==\n" + string);
        super.postJson(url, string);
    }

    /**
     * Unlike compatiblePost, null values are kept as empty strings, so {"q": null} becomes {"q":
     * ""}. The map must not be null here, even though the logging helper accepts null.
     */
    public void compatibleGet(String url, HashMap<String, Object> map) {
        Logger.d("==request[GET]==\n" + parseMap2URLParams(url, map));
        mUrl = url;
        HashMap<String, Object> newMap = new HashMap<>();
        Set<Map.Entry<String, Object>> entries = map.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            String key = entry.getKey();
            Object value = entry.getValue();
            try {
                key = URLEncoder.encode(key, "UTF-8");
                newMap.put(key, value == null ? "" : value.toString());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        super.get(url, newMap);
    }

    /**
     * Builds a string for logging only; keys and values are not encoded, and the first separator
     * is '&'. For example, "u" with {a=1, b=null} gives "u&a=1&b=", in HashMap iteration order. An
     * empty map gives "u".
     */
    private String parseMap2URLParams(String url, HashMap<String, Object> map) {
        if (StringVerifyUtil.isEmpty(url)) {
            return "";
        }
        if (map == null) {
            return url;
        }
        Set<String> keys = map.keySet();
        Iterator<String> iterator = keys.iterator();

        url += "&";
        try {
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value;
                if (map.get(key) == null) {
                    value = "";
                } else {
                    value = map.get(key).toString();
                }
                url += key + "=" + value + "&";
            }
        } catch (Exception ignored) {
        }
        // Removes the trailing '&'. One is always present, because one is appended before the
        // loop.
        return url.substring(0, url.length() - 1);
    }

    public interface SDKNetworkCallback extends NetworkErrorCallback {
        void onSDKSuccess(JSONObject result);
    }

}

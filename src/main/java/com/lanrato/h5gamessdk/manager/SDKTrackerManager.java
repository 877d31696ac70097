/*
 * Sends one startup report per process, carrying a device identifier and basic OS data. init
 * records first-launch data in preferences and UserInformation, then calls reportActiveData. On
 * Android Q and later it waits for an asynchronous OAID lookup; on older versions it takes the
 * IMEI value already held in UserInformation. The result goes to realReportActiveData, which
 * builds the request, signs its values with getApiSign and posts it to the FIRST_REPORT_V2 URL.
 * requestFlag is shared state that lets the report pass only once, and it exists only after init
 * has run.
 */
package com.lanrato.h5gamessdk.manager;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanrato.gamessdk.modules.third.OAIDManager;
import com.lanrato.h5gamessdk.model.HttpRequestEntity;
import com.lanrato.h5gamessdk.model.UserInformation;
import com.branefen.baselibs.network.DataCallback;
import com.branefen.baselibs.network.DoRequestUtils;
import com.branefen.baselibs.network.model.RequestModel;
import com.branefen.baselibs.utils.ApplicationPrefUtils;
import com.branefen.baselibs.utils.Logger;
import com.branefen.baselibs.utils.PermissionManager;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class SDKTrackerManager {

    private static SDKTrackerManager instance;
    private Activity mActivity;
    /**
     * Created in init, and reportActiveData dereferences it, so init must run before any direct
     * call to reportActiveData.
     */
    private AtomicBoolean requestFlag;

    private SDKTrackerManager(Activity context) {
        mActivity = context;
    }

    /**
     * Only the activity from the first call is kept. Once the instance exists, later arguments are
     * ignored.
     */
    public static SDKTrackerManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new SDKTrackerManager(activity);
        }
        return instance;
    }

    public void init() {
        requestFlag = new AtomicBoolean();
        // 首次启动设置
        initFirstLaunchSetting();
        // 上报启动数据
        reportActiveData(1);
    }

    /**
     * 首次启动设置
     */
    private void initFirstLaunchSetting() {
        // The "IsFirst" flag defaults to true, so only a run with no stored flag takes this
        // branch, stores false and records the launch time in seconds. Every run then copies that
        // stored time into UserInformation.
        if (ApplicationPrefUtils.getBoolean(mActivity, "IsFirst", true)) {
            UserInformation.getInstance().setData_is_first("1");
            ApplicationPrefUtils.setBoolean(mActivity, "IsFirst", false);
            ApplicationPrefUtils.setString(mActivity, "first_launch_time",
                    "" + System.currentTimeMillis() / 1000);
        } else {
            UserInformation.getInstance().setData_is_first("0");
        }
        UserInformation.getInstance().setData_activation_time(ApplicationPrefUtils.getString(mActivity,
                "first_launch_time", ""));
    }

    /**
     * 获取OAID后上报启动数据
     */
    public void reportActiveData(final int requestCount) {
        if (requestCount > 3) {
            // 请求上报超过3次，本次就不再上报了
            return;
        }
        // Only the first caller that flips the flag from false to true goes on. Nothing here sets
        // it back, so each later call returns here even if the earlier report failed.
        if (!requestFlag.compareAndSet(false, true)) {
            // 已经请求过，就直接过滤
            return;
        }
        // 如果是Android Q以下，直接获取IMEI上报
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The report waits for the OAID callback. Either branch sends exactly one report:
            // result_type SUCCESS with the id, or ERROR with an empty result.
            OAIDManager.getInstance(mActivity).getDeviceIds(new OAIDManager.AppIdsUpdater() {
                @Override
                public void onReturnOAID(String oaid) {
                    Logger.i("已成功获取OAID:" + oaid);

                    UserInformation.getInstance().setData_oaid(oaid);

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("result_type", "SUCCESS");
                        jsonObject.put("result", oaid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    realReportActiveData(jsonObject);

                    // The OAID is handed on only on success, and only after the report request has
                    // been issued.
                    ThirdDataReportManager.getInstance(mActivity).setOAID(oaid);
                }

                @Override
                public void onError(String errMsg) {
                    Logger.e("get OAID error:" + errMsg);

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("result_type", "ERROR");
                        jsonObject.put("result", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    realReportActiveData(jsonObject);
                }
            });
        } else {
            // This branch adds no result_type key. The IMEI value from UserInformation is sent as
            // result.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("result", UserInformation.getInstance().getData_imei());
            } catch (Exception e) {
                e.printStackTrace();
            }
            realReportActiveData(jsonObject);
        }
    }

    /**
     * Builds the startup request from fixed ajax and callback fields and ACTION startup. When
     * extJsonObj is given, device info and timing go into DEBUG_EXT and an apitoken signature is
     * added. Success and error are only logged.
     */
    private void realReportActiveData(JSONObject extJsonObj) {
        Logger.i("start realReportActiveData()");
        Bundle requestBundle = new Bundle();
        requestBundle.putString("ajax", "1"); // ajax
        requestBundle.putString("callback", "1"); // callback

        DataCallback<JSONObject> dataCallback = new DataCallback<JSONObject>() {
            @Override
            public void callbackSuccess(JSONObject jsonObject) {
                Logger.i("active success!");
            }

            @Override
            public void callbackError(String msg) {
                Logger.e("active error:" + msg);
            }
        };
        HttpRequestEntity httpRequestEntity = new HttpRequestEntity(requestBundle, true);
        httpRequestEntity.put("ACTION", "startup");

        if (extJsonObj != null) {
            try {
                extJsonObj.put("os_v", Build.VERSION.SDK_INT);
                extJsonObj.put("os_b", Build.MANUFACTURER.toUpperCase());
                extJsonObj.put("has_pms", PermissionManager.getInstance(mActivity).hasIMEIPermission());
                // getTcStartupTime is in seconds, so it is scaled to milliseconds before
                // subtracting. A startup time of 100 and a clock of 103500 ms give 3500.
                extJsonObj.put("time", System.currentTimeMillis() -
                        UserInformation.getInstance().getTcStartupTime() * 1000L); // 当前客户端时间减去startup请求之前的时间
            } catch (Exception e) {
                e.printStackTrace();
            }

            // DEBUG_EXT is added before signing, so its JSON text is among the signed values. With
            // a null extJsonObj, neither DEBUG_EXT nor apitoken is sent.
            String extStr = extJsonObj.toString();
            httpRequestEntity.put("DEBUG_EXT", "" + extStr);

            String apiSign = getApiSign(httpRequestEntity);
            if (!TextUtils.isEmpty(apiSign)) {
                httpRequestEntity.put("apitoken", "" + apiSign);
            }
            Logger.i("realReportActiveData, extStr:" + extStr);
        }

        DoRequestUtils.doRequest(mActivity, dataCallback, new RequestModel(UrlManager.getInstance().getUrlByName("FIRST_REPORT_V2"), mActivity, httpRequestEntity, false));
    }

    //对参数集合做md5签名
    private String getApiSign(HttpRequestEntity data) {
        if (data == null) {
            return "";
        }

        List<String> valuesList = new ArrayList<>();
        Set<String> excludeKey = new HashSet<>();
        excludeKey.add("apikey");
        excludeKey.add("apisign");
        excludeKey.add("apitoken");
        excludeKey.add("id");

        for (String key : data.keySet()) {
            if (!excludeKey.contains(key)) {
                if (data.get(key) != null && !TextUtils.isEmpty(String.valueOf(data.get(key)))) {
                    valuesList.add(String.valueOf(data.get(key)));
                }
            }
        }

        Collections.sort(valuesList);
        StringBuilder hashStr = new StringBuilder();
        for (String value : valuesList) {
            hashStr.append(value);
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("md5");
            // getBytes uses the default charset, so non-ASCII values are hashed in that encoding.
            byte[] secretBytes = digest.digest(hashStr.toString().getBytes());
            // BigInteger drops leading zero digits, so the loop pads the hex back to 32
            // characters. A digest whose first byte is 0x00 would otherwise give only 30.
            StringBuilder md5code = new StringBuilder(new BigInteger(1, secretBytes).toString(16));
            while (md5code.length() < 32) {
                md5code.insert(0, "0");
            }
            // The token is hex positions 22–31 reversed, followed by positions 6–15 reversed. For
            // hex 0123456789abcdef0123456789abcdef both slices are 6789abcdef, giving
            // fedcba9876fedcba9876.
            String frontStr = new StringBuilder(md5code.substring(22, 32)).reverse().toString();
            String backStr = new StringBuilder(md5code.substring(6, 16)).reverse().toString();
            return frontStr + backStr;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty result makes the caller skip adding apitoken.
        return "";
    }
}

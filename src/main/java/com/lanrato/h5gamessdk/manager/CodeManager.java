/*
 * Requests and checks SMS verification codes for a phone number. Each method builds a Bundle of
 * form fields with the phone passed through EncUtil.enc, wraps it in an HttpRequestEntity and
 * sends it to a URL looked up by name in UrlManager. The response callback shows a toast, using
 * the server message or a localized fallback, and reports to the caller's SDKCallback. The two
 * methods share no state.
 */
package com.lanrato.h5gamessdk.manager;

import android.app.Activity;
import android.os.Bundle;

import com.lanrato.h5gamessdk.model.HttpRequestEntity;
import com.branefen.baselibs.network.DataCallback;
import com.branefen.baselibs.network.DoRequestUtils;
import com.branefen.baselibs.network.model.RequestModel;
import com.branefen.baselibs.utils.CommonUtils;
import com.branefen.baselibs.utils.EncUtil;
import com.branefen.baselibs.utils.Logger;
import com.branefen.baselibs.utils.ResourceMan;
import com.branefen.baselibs.utils.SDKUtil;
import com.branefen.baselibs.utils.StringVerifyUtil;

import org.json.JSONObject;

/**
 * @Description: 认证相关
 */
public class CodeManager {

    public static final String TAG = "CodeManager";

    private static CodeManager instance = null;

    private CodeManager() {
    }

    /**
     * Checks once without the lock and again inside it, so only the first callers pay for
     * synchronization and one instance is created.
     */
    public static CodeManager getInstance() {
        if (instance == null) {
            synchronized (CodeManager.class) {
                if (instance == null) {
                    instance = new CodeManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取短信验证码
     *
     * @param phone        手机号码
     * @param imgCode      图片验证码
     * @param sdkCallback  回调监听
     */
    public void getSMSCode(final Activity activity, String imgCode, String phone, final SDKCallback sdkCallback) {

        // 数据回调
        DataCallback<JSONObject> dataCallback = new DataCallback<JSONObject>() {
            @Override
            public void callbackSuccess(JSONObject paramObject) {
                // Any exception, including from a null response at the log call, is caught and
                // printed, and sdkCallback then receives neither onFinished nor onFailure.
                try {
                    Logger.i(TAG, "getSMSCode paramObject:" + paramObject.toString());
                    int code = paramObject.optInt("code");
                    // 获取短信失败
                    String failTip = activity.getString(ResourceMan.getStringId(
                            activity,SDKAppManager.getInstance().getResName("SDK_GET_VERIFY_CODE_FAIL")));
                    // The localized fail text is resolved first so it can stand in as msg when the
                    // server omits one.
                    String msg = paramObject.optString("msg", failTip);
                    String data = paramObject.optString("data");
                    // On code 1 a localized success toast is shown instead of the server msg, and
                    // the raw data string goes to onFinished.
                    if (code == 1) {
                        String tip= activity.getString(ResourceMan.getStringId(
                                activity, SDKAppManager.getInstance().getResName("SDK_GET_VERIFY_CODE_SUCCESS")));
                        SDKUtil.showToastByData(activity, tip);

                        sdkCallback.onFinished(data);

                    } else {
                        SDKUtil.showToastByData(activity, msg);
                        sdkCallback.onFailure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void callbackError(String errorInfo) {
                // Transport errors only produce a toast; sdkCallback is not notified, so a caller
                // waiting on it gets no completion.
                if (StringVerifyUtil.isNotEmpty(errorInfo)) {
                    SDKUtil.showToastByData(activity, errorInfo);
                }
            }
        };

        // 创建参数
        String timestamp = CommonUtils.getSystemTimeMillis();
        Bundle paramsData = new Bundle();
        // The method takes imgCode before phone, an order different from its Javadoc, so callers
        // must pass arguments by position carefully.
        paramsData.putString("phone", EncUtil.enc(phone));
        paramsData.putString("st", "1");
        paramsData.putString("img_code", imgCode);
        paramsData.putString("timestamp", timestamp);
        paramsData.putString("ajax", "1");
        // adrtype is 1 when isShowLogo() is false, otherwise empty.
        paramsData.putString("adrtype", AccountManager.getInstance().isShowLogo() ? "" : "1");

        // 封装成实体
        HttpRequestEntity httpRequestEntity = new HttpRequestEntity(paramsData);
        // Passes false as the last RequestModel argument, whereas checkSMSCode uses the
        // three-argument constructor.
        RequestModel requestModel = new RequestModel(
                UrlManager.getInstance().getUrlByName("GET_SMS_CODE_URL"), activity, httpRequestEntity,false);
        DoRequestUtils.doRequest(activity, dataCallback, requestModel);
    }

    /**
     * 校验短信验证码
     *
     * @param phone        手机号码
     * @param smsCode      短信验证码
     * @param sdkCallback  回调监听
     */
    public void checkSMSCode(final Activity activity, String phone, String smsCode, final SDKCallback sdkCallback) {

        // 数据回调
        DataCallback<JSONObject> dataCallback = new DataCallback<JSONObject>() {
            @Override
            public void callbackSuccess(JSONObject paramObject) {
                try {
                    Logger.d(TAG, "checkSMSCode paramObject:" + paramObject.toString());
                    int code = paramObject.optInt("code");
                    String failTip = activity.getString(ResourceMan.getStringId(
                            activity, SDKAppManager.getInstance().getResName("SDK_CHECK_VERIFY_CODE_FAIL")));
                    String msg = paramObject.optString("msg", failTip);
                    // On success the server msg, or the fail text when msg is missing, goes to
                    // onFinished with no toast; on failure onFailure runs before the toast.
                    if (code == 1 ) {
                        sdkCallback.onFinished(msg);
                    } else {
                        sdkCallback.onFailure();
                        SDKUtil.showToastByData(activity, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void callbackError(String errorInfo) {
                // As in getSMSCode, errors reach only the toast and not sdkCallback.
                if (StringVerifyUtil.isNotEmpty(errorInfo)) {
                    SDKUtil.showToastByData(activity, errorInfo);
                }
            }
        };

        // 创建参数
        Bundle paramsData = new Bundle();
        // Only phone and code are sent; unlike getSMSCode there are no timestamp, st, ajax or
        // adrtype fields.
        paramsData.putString("phone", EncUtil.enc(phone));
        paramsData.putString("code", smsCode);
        HttpRequestEntity httpRequestEntity = new HttpRequestEntity(paramsData);
        RequestModel requestModel = new RequestModel(
                UrlManager.getInstance().getUrlByName("CHECK_SMS_CODE_URL"), activity, httpRequestEntity);
        DoRequestUtils.doRequest(activity, dataCallback, requestModel);
    }

}

/*
 * Runs the SDK's sign-in flows: guest, account and password, automatic re-login, SMS phone login,
 * one-tap phone token login and registration, plus checks for guest accounts, account names and
 * activation keys. Each request flow builds a Bundle of form fields, wraps it in HttpRequestEntity
 * and RequestModel, and sends it through DoRequestUtils. An anonymous DataCallback reads the JSON
 * "code" field, and 1 means success. A successful login goes to loginSuccessCallback, which may
 * first require an activation key before notifyLoginSuccess saves credentials to preferences,
 * fills UserInformation, runs anti-addiction handling, notifies the game and schedules a voucher
 * count. The single instance keeps tj_way and regAccountType, so the flow started most recently
 * decides what the statistics getter returns and what notifyLoginSuccess reports.
 */
package com.lanrato.h5gamessdk.manager;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.lanrato.gamessdk.modules.login.ThirdLoginManager;
import com.lanrato.h5gamessdk.BaseGameSDKCallback;
import com.lanrato.h5gamessdk.callback.CallbackManager;
import com.lanrato.h5gamessdk.floatview.FloatViewManager;
import com.lanrato.h5gamessdk.model.Account;
import com.lanrato.h5gamessdk.model.HttpRequestEntity;
import com.lanrato.h5gamessdk.model.SQUserInfo;
import com.lanrato.h5gamessdk.model.UserInformation;
import com.lanrato.h5gamessdk.view.CdkeyDialog;
import com.lanrato.h5gamessdk.view.SQRealNameDialog;
import com.lanrato.h5gamessdk.view.WelcomeToast;
import com.branefen.baselibs.network.DataCallback;
import com.branefen.baselibs.network.DoRequestUtils;
import com.branefen.baselibs.network.model.RequestModel;
import com.branefen.baselibs.utils.ApplicationPrefUtils;
import com.branefen.baselibs.utils.CommonUtils;
import com.branefen.baselibs.utils.DBUtil;
import com.branefen.baselibs.utils.DateTimeUtil;
import com.branefen.baselibs.utils.EncUtil;
import com.branefen.baselibs.utils.Logger;
import com.branefen.baselibs.utils.ResourceMan;
import com.branefen.baselibs.utils.SDKUtil;
import com.branefen.baselibs.utils.StringVerifyUtil;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginManager {

    /**
     * Created on first use by getInstance and shared by every caller afterwards, so the two
     * mutable fields below are process-wide.
     */
    private static LoginManager instance;

    /**
     * Set by guestLogin, phoneLogin, shanyanLogin and register. notifyLoginSuccess reads it only
     * when the response's data.request_type is "1", and passes it to the third-party registration
     * report.
     */
    private int regAccountType = REG_ACCOUNT_TYPE_UNKNOWN;

    public static final int REG_ACCOUNT_TYPE_UNKNOWN               = 0;   // 未知注册方式
    public static final int REG_ACCOUNT_TYPE_GUEST                 = 1;   // 游客账号注册
    public static final int REG_ACCOUNT_TYPE_NORMAL                = 2;   // 普通账号注册
    public static final int REG_ACCOUNT_TYPE_PHONE                 = 3;   // 手机号注册

    /**
     * Sent as tj_from by the login, registration, account-check and auto-account requests, but not
     * by checkGuest or the activation-key and voucher requests.
     */
    public static final String CODE_TJ_FROM_ANDROID_SDK            = "800"; // 接入自Android SDK
    private static final String CODE_TJ_WAY_DEFAULT                = "0"; // 默认方式（未知）
    private static final String CODE_TJ_WAY_USER_ACCOUNT           = "1"; // 使用平台账号登录
    private static final String CODE_TJ_WAY_USER_AUTO              = "2"; // 使用上次登录账号登录
    private static final String CODE_TJ_WAY_USER_PHONE             = "7"; // 使用电话验证码登录
    private static final String CODE_TJ_WAY_SHANYAN_PHONE          = "19"; // 使用闪验电话登录
    private static final String CODE_TJ_WAY_USER_GUEST             = "20"; // 使用游客账号登录游戏

    /**
     * Statistics way of the latest login attempt, exposed by getUserActionTjWay. Each flow
     * overwrites it when the request starts, before any reply, so it tracks the attempt rather
     * than a confirmed login. It stays "0" until a flow runs.
     */
    private String tj_way = CODE_TJ_WAY_DEFAULT;

    private LoginManager() {}

    /**
     * Double-checked locking. The outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each creating an instance.
     */
    public static LoginManager getInstance() {
        if(instance == null) {
            synchronized(LoginManager.class) {
                if(instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    //获取用户行为数据统计方式tj_way
    public String getUserActionTjWay() {
        // Returns the value from the most recently started flow, even if that flow's request later
        // failed.
        return tj_way;
    }

    /**
     * 清除跨游戏登录相关内存数据（登录态）
     */
    public void logout(final Activity mActivity, BaseGameSDKCallback callback) {
        // Once loginType and app_pst are removed, a later autoLogin sends an empty app_pst, and
        // the loginType it reports falls back to the default of 1.
        ApplicationPrefUtils.remove(mActivity, "loginType");//登出的时候把SharedPreferences里面的type和appPst清除。
        ApplicationPrefUtils.remove(mActivity, "app_pst");
        // Clearing the user object and the login flag means later code reading getmUser() gets
        // null until the next notifyLoginSuccess sets a new user.
        UserInformation.getInstance().setmUser(null);
        UserInformation.getInstance().setLogin(false);
        DataReportManager.getInstance().GUID = ("");//登出时清空全局 GUID 属性
        Bundle bundle = new Bundle();
        // No server call is made. The callback gets code 10000 and an empty Bundle at once, before
        // the third-party uid and the anti-addiction timer are reset below.
        callback.onSuccess(10000, bundle);
        //设置上报的唯一uid
        ThirdDataReportManager.getInstance(mActivity).setUniqueUid(null);
        //防沉迷监听
        AntiAddictionManager.getInstance().cancelAuthConfigTimerTask();
    }


    /**
     * 游客登录
     * @param activity
     * @param callback
     */
    public void guestLogin(final Activity activity, final SDKCallback callback) {
        // Both fields change before the request goes out, so they keep their guest values even if
        // the server rejects the login.
        tj_way = CODE_TJ_WAY_USER_GUEST;
        regAccountType = REG_ACCOUNT_TYPE_GUEST;

        // Three outcomes follow from the reply. Code 1 completes the login. Otherwise,
        // data.safe_true equal to 1 shows the server text and reports onFinished(null). Anything
        // else reports onFailure, shows a message and clears the login flag.
        DataCallback<JSONObject> mUserLoginCallback = new DataCallback<JSONObject>() {
            @Override
            public void callbackSuccess(JSONObject paramObject) {
                try {
                    Logger.i("guestLogin paramObject:" + paramObject.toString());
                    int code = paramObject.optInt("code");
                    JSONObject data = paramObject.optJSONObject("data");

                    // The localized fallback text is looked up by resource name through
                    // SDKAppManager. It is used only when the reply has no "msg" field.
                    String defaultMsg = activity
                            .getString(ResourceMan.getStringId(activity,
                                    SDKAppManager.getInstance().getResName("SDK_LOGIN_FAIL")));
                    String msg = paramObject.optString("msg", defaultMsg);//游客登录失败消息

                    if (code == 1) {
                        // On success the caller receives the whole reply as a JSON string. After
                        // that, login completion starts and the hosting activity is closed.
                        if (callback != null) {
                            callback.onFinished(paramObject.toString());
                        }
                        // Passes login type 1. notifyLoginSuccess later stores this under the
                        // "loginType" preference, which autoLogin reads back.
                        loginSuccessCallback(activity, 1, paramObject);
                        // finish() runs as soon as loginSuccessCallback returns. The later steps
                        // use SDKAppManager's context rather than this activity, so they still
                        // have a context to work with.
                        activity.finish();
                    } else if (data != null && data.optInt("safe_true") == 1) {
                        String message = paramObject.optString("msg");
                        if (StringVerifyUtil.isNotEmpty(message)) {
                            SDKUtil.showToastByData(activity , message);
                        }
                        // Unlike the success branch above, this call is not guarded by a null
                        // check on callback.
                        callback.onFinished(null);
                    } else {
                        callback.onFailure();
                        SDKUtil.showToastByData(activity , msg);
                        UserInformation.getInstance().setLogin(false);
                    }
                } catch (Exception e) {
                    // An exception in the handler is only printed. No callback method is invoked
                    // for it.
                    e.printStackTrace();
                }

            }

            @Override
            public void callbackError(String error) {
                // A transport error shows its text when there is any. The caller's callback is not
                // invoked here.
                if (StringVerifyUtil.isNotEmpty(error)) {
                    SDKUtil.showToastByData(activity, error);
                }
            }
        };

        // Builds the request signature: MD5 of the seconds timestamp, the primary device id and
        // the string UrlManager returns for that name, joined in that order. With timestamp "100",
        // device id "abc" and key text K, it hashes "100abc" + K. The timestamp is also sent as
        // device_time.
        String deviceId = UserInformation.getInstance().getData_device_code();
        String deviceId2 = UserInformation.getInstance().getData_device_code2();
        String timeStamp = CommonUtils.getSystemTimeSeconds();
        String url = UrlManager.getInstance().getUrlByName("SCRETKEY");
        String originData = timeStamp + deviceId + url;
        String deviceToken = CommonUtils.getMd5EncryptionStr(originData);

        Bundle bundle = new Bundle();
        bundle.putString("appid", UserInformation.getInstance().getAppid());
        bundle.putString("device_id", deviceId );
        bundle.putString("device_id2", deviceId2 );
        bundle.putString("device_time", timeStamp);
        bundle.putString("ajax", "1");
        bundle.putString("return", "1");
        // Session credential saved by the last notifyLoginSuccess. It is empty when none is
        // stored, for example after logout.
        bundle.putString("app_pst", ApplicationPrefUtils.getString(activity, "app_pst", ""));
        bundle.putString("referer", UserInformation.getInstance().getData_publish_platform());
        bundle.putString("device_token", deviceToken);//md5(时间戳+设备ID+KEY)
        // Sends the constant, which equals the tj_way value assigned at the top of this method.
        bundle.putString("tj_way", CODE_TJ_WAY_USER_GUEST);
        bundle.putString("tj_from", CODE_TJ_FROM_ANDROID_SDK);

        HttpRequestEntity entity = new HttpRequestEntity(bundle);
        RequestModel model = new RequestModel(UrlManager.getInstance().getUrlByName("GUEST_URL"),activity,entity);
        DoRequestUtils.doRequest(activity, mUserLoginCallback, model);

    }


    /**
     * 游客账号校验
     * @param context
     * @param callback
     */
    public void checkGuest(final Activity context, final SDKCallback callback) {
        // The outcome goes only to the KEY_LOGIN_HAS_GUEST preference: true when code is 1 and
        // false for any other code. The SDKCallback argument is not called.
        DataCallback<JSONObject> mCheckGuestCallback = new DataCallback<JSONObject>() {
            @Override
            public void callbackSuccess(JSONObject paramObject) {
                try {
                    Logger.i("checkGuest paramObject:" + paramObject.toString());
                    int code = paramObject.optInt("code");
                    
                    // 游客账号是否存在
                    boolean hasGuest = (code == 1);
                    ApplicationPrefUtils.setBoolean(context, "KEY_LOGIN_HAS_GUEST", hasGuest);
                    
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void callbackError(String error) {
                // A transport error leaves KEY_LOGIN_HAS_GUEST at whatever value it held before.
                Logger.e("checkGuest callbackError:" + error);
            }
        };

        // Same signature scheme as guestLogin (timestamp, primary device id, key text), but the
        // request carries no device_id2.
        String deviceId = UserInformation.getInstance().getData_device_code();
        String timeStamp = CommonUtils.getSystemTimeSeconds();
        String url = UrlManager.getInstance().getUrlByName("SCRETKEY");
        String originData = timeStamp + deviceId + url;
        String deviceToken = CommonUtils.getMd5EncryptionStr(originData);

        Bundle bundle = new Bundle();
        bundle.putString("appid", UserInformation.getInstance().getAppid());
        bundle.putString("device_id", deviceId );
        bundle.putString("device_time", timeStamp);
        bundle.putString("ajax", "1");
        bundle.putString("return", "1");
        bundle.putString("app_pst", ApplicationPrefUtils.getString(context, "app_pst", ""));
        bundle.putString("referer", UserInformation.getInstance().getData_publish_platform());
        bundle.putString("device_token", deviceToken);

        HttpRequestEntity entity = new HttpRequestEntity(bundle);
        RequestModel model = new RequestModel(UrlManager.getInstance().getUrlByName("GUEST_CHECK_URL"), context, entity, false);
        DoRequestUtils.doRequest(context, mCheckGuestCallback, model);
    }


    /**
     * 普通账号密码登录
     * @param activity 上下文
     * @param account 账号
     * @param pwd 密码
     * @param code 验证码
     * @param callback 回调
     */
    public void normalLogin(final Activity activity, final String account, final String pwd, final String code, final SDKCallback callback) {

        // The password is checked before tj_way changes. A rejected password sends no request,
        // leaves the previous statistics way and calls no callback; verifyPassword shows the
        // toast.
        if (!verifyPassword(activity, pwd)) {
            return;
        }

        tj_way = CODE_TJ_WAY_USER_ACCOUNT;

        // Every outcome except success posts EVENT_LOGIN_FALIED_OTHER_REASON with a message: the
        // safe_true branch, the plain failure branch, exceptions and transport errors.
        DataCallback<JSONObject> mUserLoginCallback = new DataCallback<JSONObject>() {

            @Override
            public void callbackSuccess(JSONObject paramObject) {
                try {
                    Logger.i("normalLogin paramObject:" + paramObject.toString());
                    int code = paramObject.optInt("code");
                    JSONObject data = paramObject.optJSONObject("data");

                    String defaultMsg = activity
                            .getString(ResourceMan.getStringId(activity,
                                    SDKAppManager.getInstance().getResName("SDK_LOGIN_FAIL")));
                    String msg = paramObject.optString("msg", defaultMsg);//账号密码登录失败消息

                    if (code == 1) {
                        // The login type is recorded as "account" and the account is added to
                        // AccountManager only after the server returns code 1. A rejected login
                        // stores nothing.
                        LoginTypeManager.setLoginType("account");
                        // Stores the account name and the password exactly as typed, not the
                        // encrypted form sent to the server.
                        AccountManager.getInstance().addAccount(activity, new Account(account, pwd));
                        loginSuccessCallback(activity, 1, paramObject);
                        activity.finish();
                    } else if (data != null && data.optInt("safe_true") == 1) {
                        String message = paramObject.optString("msg");
                        if (StringVerifyUtil.isNotEmpty(message)) {
                            SDKUtil.showToastByData(activity , message);
                        }
                        // This branch reports onFinished(null) rather than onFailure. It still
                        // posts a login-failed event carrying the server message, which may be
                        // empty.
                        callback.onFinished(null);
                        //日志上报登录失败
                        HashMap<String, String> extra = new HashMap<>();
                        extra.put("msg",message);
                        SQEventManager.postEvent(SQEventManager.EVENT_LOGIN_FALIED_OTHER_REASON, extra);
                    } else {
                        callback.onFailure();
                        // msg is the server text, or the localized SDK_LOGIN_FAIL string when the
                        // reply has no msg field.
                        SDKUtil.showToastByData(activity, msg);
                        UserInformation.getInstance().setLogin(false);
                        //日志上报登录失败
                        HashMap<String, String> extra = new HashMap<>();
                        extra.put("msg",msg);
                        SQEventManager.postEvent(SQEventManager.EVENT_LOGIN_FALIED_OTHER_REASON, extra);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    //日志上报登录失败
                    HashMap<String, String> extra = new HashMap<>();
                    // The exception message can be null, in which case the event carries a null
                    // "msg" value.
                    extra.put("msg", e.getMessage());
                    SQEventManager.postEvent(SQEventManager.EVENT_LOGIN_FALIED_OTHER_REASON, extra);
                }

            }

            @Override
            public void callbackError(String error) {
                if (StringVerifyUtil.isNotEmpty(error)) {
                    SDKUtil.showToastByData(activity ,  error);
                }
                //日志上报登录
                HashMap<String, String> extra = new HashMap<>();
                // Posted even when the error text is empty, so every transport error is recorded
                // as a login failure.
                extra.put("msg",error);
                SQEventManager.postEvent(SQEventManager.EVENT_LOGIN_FALIED_OTHER_REASON, extra);

            }

        };

        //正常登陆请求
        Bundle bundle = new Bundle();
        bundle.putString("login_account", account);
        // Only the CommonUtils-encrypted password is sent. verifyPassword checked the length of
        // the plain text.
        bundle.putString("password", CommonUtils.encryptPwd(pwd));
        bundle.putString("s", "1"); //同ajax，是否验证防止重复登录和是否发送未登录消息
        bundle.putString("appid", UserInformation.getInstance().getAppid());
        bundle.putString("referer", UserInformation.getInstance().getData_publish_platform());
        // Image captcha text as given. It may be empty when no captcha was shown.
        bundle.putString("img_code", code);// 图形验证码
        bundle.putString("save_state", "1");//是否保存未读消息
        bundle.putString("ajax", "1");//是否ajax提交
        bundle.putString("callback", "");//jsonp提交数据时，服务器返回包装了json的数据的js方法名称，用来callback
        bundle.putString("tj_way", CODE_TJ_WAY_USER_ACCOUNT);// 统计方式
        bundle.putString("tj_from", CODE_TJ_FROM_ANDROID_SDK);//接入来源：Android SDK接入

        HttpRequestEntity entity = new HttpRequestEntity(bundle);
        RequestModel model = new RequestModel(UrlManager.getInstance().getUrlByName("LOGIN_URL"),activity,entity);
        DoRequestUtils.doRequest(activity, mUserLoginCallback, model);

    }


    /**
     * 自动账号登录
     * @param activity 上下文
     * @param callback 回调
     */
    public void autoLogin(final Activity activity, final SDKCallback callback) {

        // autoLogin sends no account or password. The saved app_pst is the only credential in the
        // request.
        tj_way = CODE_TJ_WAY_USER_AUTO;

        DataCallback<JSONObject> mUserLoginCallback = new DataCallback<JSONObject>() {

            @Override
            public void callbackSuccess(JSONObject paramObject) {
                // This handler has no surrounding try block, unlike the other login handlers.
                int code = paramObject.optInt("code");

                String defaultMsg = activity
                        .getString(ResourceMan.getStringId(activity,
                                SDKAppManager.getInstance().getResName("SDK_LOGIN_FAIL")));
                String msg = paramObject.optString("msg", defaultMsg);//自动登录失败消息

                // On code 1 the type is recorded as "autoLogin" and login completion runs. The
                // activity is not closed, unlike the normalLogin and guestLogin paths.
                if (code == 1) {
                    LoginTypeManager.setLoginType("autoLogin");

                    // Reuses the login type saved by the previous notifyLoginSuccess, so a
                    // restored session keeps its earlier type. The default is 1 when no value is
                    // saved, for example after logout.
                    loginSuccessCallback(activity, ApplicationPrefUtils.getInt(activity, "loginType", 1), paramObject);
                    callback.onFinished(null);
                } else {
                    // A failed auto login shows the server text, or the localized fallback, and
                    // reports onFailure. The login flag is left as it was.
                    SDKUtil.showToastByData(activity,  msg);
                    callback.onFailure();

                }
            }

            @Override
            public void callbackError(String error) {
                // Failure is reported only when the error text is non-empty.
                if (StringVerifyUtil.isNotEmpty(error)) {
                    SDKUtil.showToastByData(activity, error);
                    callback.onFailure();
                }
            }

        };

        //自动登录请求
        Bundle bundle = new Bundle();
        // Empty when no session was saved or after logout removed it.
        bundle.putString("app_pst", ApplicationPrefUtils.getString(activity, "app_pst", ""));
        bundle.putString("referer", UserInformation.getInstance().getData_publish_platform());
        bundle.putString("ajax", "1");//是否ajax提交
        bundle.putString("callback", "");//jsonp提交数据时，服务器返回包装了json的数据的js方法名称，用来callback
        bundle.putString("tj_way", CODE_TJ_WAY_USER_AUTO);// 统计方式
        bundle.putString("tj_from", CODE_TJ_FROM_ANDROID_SDK);//接入来源：Android SDK接入

        HttpRequestEntity entity = new HttpRequestEntity(bundle);
        RequestModel model = new RequestModel(UrlManager.getInstance().getUrlByName("AUTO_LOGIN_URL"),activity, entity, false);
        DoRequestUtils.doRequest(activity, mUserLoginCallback, model);

    }

    /**
     * 登录时校验密码
     *
     * @param activity 上下文
     * @return 校验后是否可以继续执行
     */
    private boolean verifyPassword(final Activity activity, String password) {
        // Accepts the password unless it is null or empty, or shorter than 6 characters. "abc12"
        // (5 characters) fails and "abc123" passes. There is no upper limit and no check on which
        // characters are used. On rejection a toast is shown and false is returned.
        boolean isVerify = true;

        if (TextUtils.isEmpty(password)) {
            isVerify = false;
            CommonUtils.showToast(activity, "密码不能为空");
        } else if (password.length()  < 6) {
            isVerify = false;
            CommonUtils.showToast(activity, "密码不能少于6位数");
        }

        return isVerify;
    }

    /**
     * 电话登录
     * @param activity 上下文
     * @param phone 电话号码
     * @param smsCode 验证码
     * @param callback 回调
     */
    public void phoneLogin(final Activity activity, String phone, String smsCode, final SDKCallback callback) {
        // Sets the registration type to phone, so if this login comes back with request_type "1"
        // it is reported as a phone registration.
        regAccountType = REG_ACCOUNT_TYPE_PHONE;
        tj_way = CODE_TJ_WAY_USER_PHONE;

        DataCallback<JSONObject> mUserLoginCallback = new DataCallback<JSONObject>() {

            @Override
            public void callbackSuccess(JSONObject paramObject) {
                try {
                    Logger.i("phoneLogin paramObject:" + paramObject.toString());
                    // Code 1 completes the login and reports onFinished(null). Any other code
                    // shows the server text (the fallback is SDK_REGISTER_FAIL), clears the login
                    // flag and posts a failure event, without calling the callback.
                    int code = paramObject.optInt("code");

                    String defaultMsg = activity
                            .getString(ResourceMan.getStringId(activity,
                                    SDKAppManager.getInstance().getResName("SDK_REGISTER_FAIL")));
                    String msg = paramObject.optString("msg", defaultMsg);//手机验证码注册失败消息

                    if (code == 1) {
                        LoginTypeManager.setLoginType("phone");
                        loginSuccessCallback(activity, 1, paramObject);
                        callback.onFinished(null);
                    } else {
                        SDKUtil.showToastByData(activity,  msg);
                        UserInformation.getInstance().setLogin(false);
                        // 日志上报,登录失败
                        HashMap<String, String> extra = new HashMap<>();
                        extra.put("msg",msg);
                        SQEventManager.postEvent(SQEventManager.EVENT_LOGIN_FALIED_OTHER_REASON, extra);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    // 日志上报,登录失败
                    HashMap<String, String> extra = new HashMap<>();
                    extra.put("msg",e.getMessage());
                    SQEventManager.postEvent(SQEventManager.EVENT_LOGIN_FALIED_OTHER_REASON, extra);
                }

            }

            @Override
            public void callbackError(String error) {
                if (StringVerifyUtil.isNotEmpty(error)) {
                    SDKUtil.showToastByData(activity,  error);
                    // The login flag is cleared only when the error has text. The failure event
                    // below is posted either way.
                    UserInformation.getInstance().setLogin(false);
                }

                // 日志上报,登录失败
                HashMap<String, String> extra = new HashMap<>();
                extra.put("msg",error);
                SQEventManager.postEvent(SQEventManager.EVENT_LOGIN_FALIED_OTHER_REASON, extra);

            }

        };

        Bundle bundle = new Bundle();
        bundle.putString("login_account", phone);
        // The number is sent twice: as plain login_account and as EncUtil-encoded phone_account.
        bundle.putString("phone_account", EncUtil.enc(phone));
        bundle.putString("phone_code", smsCode);
        bundle.putString("s", "1");
        bundle.putString("st", "1");
        bundle.putString("appid", UserInformation.getInstance().getAppid());
        bundle.putString("referer", UserInformation.getInstance().getData_publish_platform());
        bundle.putString("save_state", "1");//是否保存未读消息
        bundle.putString("ajax", "1");//是否ajax提交
        bundle.putString("adrtype", AccountManager.getInstance().isShowLogo() ? "" : "1");//区分注册入口标志位 ""：账号优先入口 "1"：logo优先入口
        bundle.putString("callback", "");//jsonp提交数据时，服务器返回包装了json的数据的js方法名称，用来callback
        bundle.putString("tj_way", CODE_TJ_WAY_USER_PHONE);// 统计方式: 电话号+验证码登录
        bundle.putString("tj_from", CODE_TJ_FROM_ANDROID_SDK);//接入来源：Android SDK接入

        HttpRequestEntity entity = new HttpRequestEntity(bundle);
        RequestModel model = new RequestModel( UrlManager.getInstance().getUrlByName("PHONE_LOGIN_URL"),activity, entity);
        DoRequestUtils.doRequest(activity, mUserLoginCallback, model);

    }

    /**
     * 手机号一键登录
     * @param activity 上下文
     * @param token 一键登录令牌
     * @param callback 回调
     */
    public void shanyanLogin(final Activity activity, final String token,
                             final SDKCallback callback) {
        // A null or empty token fails at once through onFailure. No request is made, and tj_way
        // and regAccountType keep their previous values.
        if (TextUtils.isEmpty(token)) {
            Logger.e("shanyanLogin error, data is null !");
            callback.onFailure();
            return;
        }

        tj_way = CODE_TJ_WAY_SHANYAN_PHONE;
        regAccountType = REG_ACCOUNT_TYPE_PHONE;

        DataCallback<JSONObject> mUserLoginCallback = new DataCallback<JSONObject>() {

            @Override
            public void callbackSuccess(JSONObject paramObject) {
                try {
                    Logger.i("shanyanLogin paramObject:" + paramObject.toString());
                    int code = paramObject.optInt("code");
                    String defaultMsg = activity
                            .getString(ResourceMan.getStringId(activity,
                                    SDKAppManager.getInstance().getResName("SDK_REGISTER_FAIL")));
                    String msg = paramObject.optString("msg", defaultMsg);//手机验证码注册失败消息
                    JSONObject dataObj = paramObject.optJSONObject("data");

                    if (code == 1) {
                        // Login completion runs first, and then the current user's login account
                        // is saved as KEY_LOGIN_PHONE.
                        loginSuccessCallback(activity, 1, paramObject);
                        // The inner try keeps an error while reading the current user from
                        // skipping the onFinished call below.
                        try {
                            ApplicationPrefUtils.setString(activity.getApplicationContext(), "KEY_LOGIN_PHONE",
                                    UserInformation.getInstance().getmUser().getLogin_account());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // 返回成功的结果
                        callback.onFinished(null);
                    } else {
                        // Any code other than 1 clears the login flag first. The result then
                        // depends on whether the code equals
                        // ThirdLoginManager.CODE_SHANYAN_LOGIN_SWITCH.
                        UserInformation.getInstance().setLogin(false);
                        // For the switch code the caller gets "code&phone". With code C and
                        // data.phone "p" that is "C&p". If data.phone is absent the result is
                        // "C&", and without a data object it is just "C".
                        if (ThirdLoginManager.CODE_SHANYAN_LOGIN_SWITCH.equals("" + code)) {
                            String result_data = "" + code;
                            if (dataObj != null) {
                                String phone = dataObj.optString("phone", "");
                                result_data += "&" + phone;
                            }
                            // 返回错误的结果，隐藏入口
                            SDKUtil.showToastByData(activity, msg);

                            // Stores true under ThirdLoginManager's login-state key before the
                            // caller is notified.
                            DBUtil.setBoolean(activity, ThirdLoginManager.SP_FILE_LOGIN_STATE, ThirdLoginManager.KEY_IS_SHANYAN_LOGIN_SUCCESSED, true);

                            callback.onFinished("" + result_data);
                        } else {
                            // 返回正常的错误结果给游戏
                            callback.onFinished("" + code);
                            // Any other code reaches the game as its decimal text. Code 0 arrives
                            // as "0", after which the message is shown.
                            SDKUtil.showToastByData(activity, msg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void callbackError(String error) {
                if (StringVerifyUtil.isNotEmpty(error)) {
                    // A transport error with text clears the login flag and reports onFailure. An
                    // error with empty text does neither.
                    SDKUtil.showToastByData(activity, error);
                    UserInformation.getInstance().setLogin(false);
                    callback.onFailure();
                }
            }

        };

        Bundle bundle = new Bundle();
        bundle.putString("s", "1");
        bundle.putString("st", "1");
        // This endpoint receives the app id as game_id and the child game id as sub_game_id, not
        // as appid.
        bundle.putString("game_id", UserInformation.getInstance().getAppid());
        bundle.putString("sub_game_id", UserInformation.getInstance().getData_c_game_id());
        bundle.putString("save_state", "1");
        bundle.putString("ajax", "1");
        bundle.putString("tj_from", CODE_TJ_FROM_ANDROID_SDK);
        bundle.putString("tj_way", CODE_TJ_WAY_SHANYAN_PHONE);
        bundle.putString("token", token);

        HttpRequestEntity entity = new HttpRequestEntity(bundle);
        RequestModel model = new RequestModel(UrlManager.getInstance().getUrlByName("PHONE_SHANYAN_LOGIN_URL"), activity, entity, true);
        DoRequestUtils.doRequest(activity, mUserLoginCallback, model);
    }

    /**
     * 校验账号是否存在
     * @param activity
     * @param account
     * @param callback
     */
    public void checkAccount(final Activity activity, String account, final SDKCallback callback) {
        // An empty account returns at once: no request and no callback.
        if (TextUtils.isEmpty(account)) {
            return;
        }

        DataCallback<JSONObject> mCheckAccountCallback = new DataCallback<JSONObject>() {
            @Override
            public void callbackSuccess(JSONObject paramObject) {
                // The whole reply is passed on whatever its code, so the caller decides what the
                // code means. A null reply produces no callback.
                if (paramObject != null) {
                    callback.onFinished(paramObject.toString());
                }
            }

            @Override
            public void callbackError(String error) {
                Logger.e("checkAccount error: " + error);
            }

        };

        String deviceId = UserInformation.getInstance().getData_device_code();
        String timeStamp = CommonUtils.getSystemTimeSeconds();

        Bundle bundle = new Bundle();
        bundle.putString("s", "1");
        bundle.putString("st", "1");
        bundle.putString("device_id", deviceId );
        bundle.putString("device_time", timeStamp);
        bundle.putString("appid", UserInformation.getInstance().getAppid());
        bundle.putString("referer", UserInformation.getInstance().getData_publish_platform());
        bundle.putString("save_state", "1");
        bundle.putString("ajax", "1");
        bundle.putString("tj_from", CODE_TJ_FROM_ANDROID_SDK);
        bundle.putString("tj_way", CODE_TJ_WAY_USER_ACCOUNT);
        bundle.putString("bundle", activity.getPackageName());
        // The account is sent only in its EncUtil-encoded form.
        String accountEnc = EncUtil.enc(account);
        bundle.putString("account", accountEnc);
        HttpRequestEntity entity = new HttpRequestEntity(bundle);
        RequestModel model = new RequestModel(UrlManager.getInstance().getUrlByName("CHECK_ACCOUNT_URL"), activity, entity, false);
        DoRequestUtils.doRequest(activity, mCheckAccountCallback, model);
    }

    /**
     * 批量自动生成跨平台账号
     * @param context
     * @param callback
     */
    public void getAutoSetAccount(final Activity context, final SDKCallback callback) {
        DataCallback<JSONObject> mGetAutoSetAccountCallback = new DataCallback<JSONObject>() {
            @Override
            public void callbackSuccess(JSONObject paramObject) {
                try {
                    // 返回数据中包含生成的密码，只记录结果码
                    Logger.i("getAutoSetAccount() resp code:" + paramObject.optInt("code"));
                    int code = paramObject.optInt("code");
                    
                    // On code 1 the caller receives the data object as JSON text. If data is
                    // missing, the resulting exception is caught and printed and no callback runs.
                    // Other codes are logged and the caller is not called.
                    if (code == 1) {
                        JSONObject data = paramObject.optJSONObject("data");
                        callback.onFinished(data.toString());
                        
                    } else {
                        Logger.e("getAutoSetAccount fail: " + paramObject.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        
            @Override
            public void callbackError(String error) {
                Logger.e("getAutoSetAccount error: " + error);
            }
        
        };

        String deviceId = UserInformation.getInstance().getData_device_code();
        String timeStamp = CommonUtils.getSystemTimeSeconds();

        Bundle bundle = new Bundle();
        bundle.putString("device_id", deviceId );
        bundle.putString("device_time", timeStamp);
        bundle.putString("appid", UserInformation.getInstance().getAppid());
        bundle.putString("referer", UserInformation.getInstance().getData_publish_platform());
        bundle.putString("save_state", "1");
        bundle.putString("ajax", "1");
        bundle.putString("tj_from", CODE_TJ_FROM_ANDROID_SDK);
        bundle.putString("tj_way", CODE_TJ_WAY_USER_ACCOUNT);
        HttpRequestEntity entity = new HttpRequestEntity(bundle);
        bundle.putString("bundle", context.getPackageName());

        RequestModel model = new RequestModel(UrlManager.getInstance().getUrlByName("GET_AUTOSET_ACCOUNT"), context, entity, false);
        DoRequestUtils.doRequest(context, mGetAutoSetAccountCallback, model);
    }


    /**
     * 用户注册
     * @param activity
     * @param login_account 账号
     * @param phone 手机号
     * @param imgCode 图形验证码
     * @param smsCode 短信验证码
     * @param password 登录密码
     * @param callback 回调
     */
    public void register(final Activity activity, final String login_account, final String phone, final String imgCode, final String smsCode,
                         final String password, final SDKCallback callback) {

        // Both fields change before the password check, so a rejected password still leaves them
        // set to normal registration.
        regAccountType = REG_ACCOUNT_TYPE_NORMAL;
        tj_way = CODE_TJ_WAY_USER_ACCOUNT;

        if (!verifyPassword(activity, password)) {
            return;
        }

        DataCallback<JSONObject> mUserRegisterCallback = new DataCallback<JSONObject>() {

            @Override
            public void callbackSuccess(JSONObject paramObject) {
                try {
                    Logger.i("register paramObject:" + paramObject.toString());
                    int code = paramObject.optInt("code");

                    String defaultMsg = activity
                            .getString(ResourceMan.getStringId(activity,
                                    SDKAppManager.getInstance().getResName("SDK_REGISTER_FAIL")));
                    String msg = paramObject.optString("msg", defaultMsg);//注册失败消息

                    if (code == 1) {
                        //打点注册成功
                        SQEventManager.postEvent(SQEventManager.EVENT_LOGIN_REGISTER_SUCCESS);

                        // Adding request_type 1 to the reply's data makes notifyLoginSuccess treat
                        // this login as a registration and report regAccountType, here
                        // REG_ACCOUNT_TYPE_NORMAL, to ThirdDataReportManager. A missing data
                        // object makes put throw, and the catch below then posts a
                        // registration-failed event.
                        JSONObject dataObj = paramObject.optJSONObject("data");
                        dataObj.put("request_type", 1);
                        // Stores the new account and the typed password, then marks the type as
                        // quickLogin before login completion reads it.
                        AccountManager.getInstance().addAccount(activity, new Account(login_account, password));
                        LoginTypeManager.setLoginType("quickLogin");//标志注册后是快速登录类型
                        loginSuccessCallback(activity, 1, paramObject);
                        //注册成功上报
                        DataReportManager.getInstance().reportTuiaInfo(activity,"3");
                        callback.onFinished(null);
                    } else {
                        // 日志上报
                        HashMap<String, String> extra = new HashMap<>();
                        extra.put("msg",msg);
                        // Failure codes post the registration-failed event, then show the message
                        // and clear the login flag. The caller's callback is not called.
                        SQEventManager.postEvent(SQEventManager.EVENT_LOGIN_REGISTER_FALIED, extra);

                        SDKUtil.showToastByData(activity, msg);
                        UserInformation.getInstance().setLogin(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    // 日志上报
                    HashMap<String, String> extra = new HashMap<>();
                    extra.put("msg",e.getMessage());
                    SQEventManager.postEvent(SQEventManager.EVENT_LOGIN_REGISTER_FALIED, extra);

                }

            }

            @Override
            public void callbackError(String error) {
                if (StringVerifyUtil.isNotEmpty(error)) {
                    SDKUtil.showToastByData(activity, error);
                    UserInformation.getInstance().setLogin(false);
                }

                // 日志上报
                HashMap<String, String> extra = new HashMap<>();
                extra.put("msg",error);
                SQEventManager.postEvent(SQEventManager.EVENT_LOGIN_REGISTER_FALIED, extra);

            }

        };

        Bundle bundle = new Bundle();
        bundle.putString("login_account", login_account);
        // The phone number travels only in EncUtil-encoded form. The password is encrypted the
        // same way as in normalLogin.
        bundle.putString("phone_account", EncUtil.enc(phone));
        bundle.putString("img_code", imgCode);//图形验证码
        bundle.putString("phone_code", smsCode);//电话验证码
        bundle.putString("password", CommonUtils.encryptPwd(password));
        bundle.putString("s", "1"); //同ajax，是否验证防止重复登录和是否发送未登录消息
        bundle.putString("st", "1"); //同ajax，是否验证防止重复登录和是否发送未登录消息
        bundle.putString("appid", UserInformation.getInstance().getAppid());
        bundle.putString("referer", UserInformation.getInstance().getData_publish_platform());
        bundle.putString("save_state", "1");//是否保存未读消息
        bundle.putString("ajax", "1");//是否ajax提交
        bundle.putString("tj_from", CODE_TJ_FROM_ANDROID_SDK);
        bundle.putString("tj_way", CODE_TJ_WAY_USER_ACCOUNT);// 统计方式

        HttpRequestEntity entity = new HttpRequestEntity(bundle);
        RequestModel model = new RequestModel(UrlManager.getInstance().getUrlByName("REGISTER_URL"), activity, entity);
        DoRequestUtils.doRequest(activity, mUserRegisterCallback, model);
    }

    /**
     * 用户成功登录回调
     * @param activity 上下文
     * @param loginType 登录类型
     * @param jsonObject 登录时返回的用户信息
     */
    private void loginSuccessCallback(Activity activity, int loginType, JSONObject jsonObject) {
        // 后台配置是否开启CDKey功能
        if (InitConfigManager.getInstance().isCdkeyFeatureEnabled()) {
            // 判断用户是否需要激活码
            checkIsNeedCdkey(loginType, jsonObject);
            
        } else {
            // 通知SDK和游戏登录成功回调
            notifyLoginSuccess(loginType, jsonObject);
        }
    }

    /**
     * 展示激活码弹框
     * @param uid
     * @param loginType
     * @param jsonObject
     */
    private void showCdKeyDialog(String uid, final int loginType, final JSONObject jsonObject) {
        // Builds the dialog on SDKAppManager's context. notifyLoginSuccess runs only from
        // onActivated, so login completion waits for a successful activation.
        new CdkeyDialog(SDKAppManager.getInstance().getContext(), uid)
            .setOnCdkeyActivateListener(new CdkeyDialog.OnCdkeyActivateListener() {
                @Override
                public void onActivated() {
                    notifyLoginSuccess(loginType, jsonObject);
                }
            }).show(); 
    }

    /**
     * 判断用户是否需要激活码
     * @param loginType
     * @param jsonObject
     */
    private void checkIsNeedCdkey(final int loginType, final JSONObject jsonObject) {
        // Requires data.userinfo in the login reply. If either object is missing this line throws
        // before any request is sent.
        final String uid = jsonObject.optJSONObject("data").optJSONObject("userinfo").optString("uid");

        DataCallback<JSONObject> callback = new DataCallback<JSONObject>() {
            @Override
            public void callbackSuccess(JSONObject paramObject) {
                try {
                    Logger.i("check need cdkey:" + paramObject.toString());

                    int code = paramObject.optInt("code");
                    // Code 1 means no key is needed and the login completes at once. Any other
                    // code, for example 0, opens the activation dialog with the same uid and
                    // reply.
                    if (code == 1) {
                        // 通知SDK和游戏登录成功回调
                        notifyLoginSuccess(loginType, jsonObject);
                    } else {
                        showCdKeyDialog(uid, loginType, jsonObject);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Sends a handler exception to the error path with a null message, which shows
                    // no toast. The login is left unfinished.
                    callbackError(null);
                }
            }

            @Override
            public void callbackError(String error) {
                // 提示异常信息
                if (StringVerifyUtil.isNotEmpty(error)) {
                    // The message is shown on the SDK context. Neither notifyLoginSuccess nor the
                    // dialog runs, so the game gets no login result for this attempt.
                    SDKUtil.showToastByData(SDKAppManager.getInstance().getContext() , error);
                }
            }
        };

        Bundle body = new Bundle();
        body.putString("uid", uid);
        body.putString("game_id", UserInformation.getInstance().getAppid());
        body.putString("c_game_id", UserInformation.getInstance().getData_c_game_id());

        HttpRequestEntity entity = new HttpRequestEntity(body);
        RequestModel requestModel = new RequestModel(UrlManager.getInstance().getUrlByName("URL_CHECK_NEED_CDKEY"),
            SDKAppManager.getInstance().getContext(), entity);
        DoRequestUtils.doRequest(SDKAppManager.getInstance().getContext(), callback, requestModel);
    }

    /**
     * 校验激活码
     * @param uid
     * @param cdkey
     * @param callback
     */
    public void checkCdkey(String uid, String cdkey, final BaseGameSDKCallback callback) {
        // An empty key returns without a request or a callback.
        if (TextUtils.isEmpty(cdkey)) {
            return;
        }

        DataCallback<JSONObject> mCheckCdkeyCallback = new DataCallback<JSONObject>() {
            @Override
            public void callbackSuccess(JSONObject paramObject) {
                try {
                    Logger.i("check cdkey:" + paramObject.toString());
                    int code = paramObject.optInt("code");
                    String msg = paramObject.optString("msg", "");
                    // Code 1 yields onSuccess(1, empty Bundle). Other server codes pass through
                    // with the server message. Transport errors and handler exceptions both report
                    // code -1.
                    if (code == 1) {
                        callback.onSuccess(code, new Bundle());
                    } else {
                        callback.onFailure(code, msg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure(-1, e.getMessage());
                }
            }

            @Override
            public void callbackError(String error) {
                callback.onFailure(-1, error);
            }
        };

        Bundle body = new Bundle();
        body.putString("active_key", cdkey);
        body.putString("uid", uid);
        body.putString("game_id", UserInformation.getInstance().getAppid());
        body.putString("c_game_id", UserInformation.getInstance().getData_c_game_id());

        HttpRequestEntity entity = new HttpRequestEntity(body);
        RequestModel requestModel = new RequestModel(UrlManager.getInstance().getUrlByName("URL_CHECK_CDKEY"),
                SDKAppManager.getInstance().getContext(), entity);
        DoRequestUtils.doRequest(SDKAppManager.getInstance().getContext(), mCheckCdkeyCallback, requestModel);
    }

    /**
     * 通知SDK和游戏：登录成功
     * @param loginType
     * @param jsonObject
     */
    private void notifyLoginSuccess(int loginType, JSONObject jsonObject) {
        // Requires the SDK context to be an Activity. A non-Activity context makes this cast
        // throw.
        final Activity activity = (Activity) SDKAppManager.getInstance().getContext();

        Logger.d("jsonObject:" + jsonObject.toString());
        final Bundle bundle = new Bundle();
        bundle.putInt("loginType", loginType);
        // The saved type is the one autoLogin reads back on the next automatic login.
        ApplicationPrefUtils.setInt(activity, "loginType", loginType);

        String apps = UserInformation.getInstance().getData_apps();
        bundle.putString("apps", apps);

        // Requires a data object in the reply. The optString calls below return "" for absent
        // fields, so an empty app_pst can overwrite a stored one.
        JSONObject dataObj = jsonObject.optJSONObject("data");

        // Saved app_pst is later read by autoLogin, guestLogin, checkGuest and the voucher request
        // (as passport). logout removes it.
        String app_pst = dataObj.optString("app_pst");
        bundle.putString("app_pst", app_pst);
        ApplicationPrefUtils.setString(activity, "app_pst", app_pst);//appPst 登录传的，用来作为唯一的凭证，调用平台网络接口来判断登录
        
        // Stored exactly as received, or "" when absent.
        String userInfoEnc = dataObj.optString("xncd");
        ApplicationPrefUtils.setString(activity, "xncd", userInfoEnc);
        
        String gxid = dataObj.optString("gxid");
        ApplicationPrefUtils.setString(activity, "gxid", gxid);


        //设置游戏登录状态
        UserInformation.getInstance().setLogin(true);
        //加载浮标

        FloatViewManager.getInstance().showFloatView(activity);


        // expire_time is read from the top level of the reply, not from data. It becomes "" if
        // absent.
        String tokenExpire = jsonObject.optString("expire_time");
        bundle.putString("expire_time", tokenExpire);

        String defaultMsg = activity.getString(ResourceMan.getStringId(activity,
                SDKAppManager.getInstance().getResName("SDK_LOGIN_SUCCESS")));
        bundle.putString("msg", defaultMsg);//msg:登录成功的消息

        // Requires data.userinfo. Its absence throws at the next line, after the preferences above
        // are already written.
        JSONObject userInfo = dataObj.optJSONObject("userinfo");
        final String loginAccount = userInfo.optString("login_account");//登录用户名
        String uid = userInfo.optString("uid"); 

        JSONObject forShowJsonObj = userInfo.optJSONObject("for_show");
        String requestType = dataObj.optString("request_type");
        Logger.i("loginSuccess uid:"+uid+"，requestType："+requestType +"，regAccountType:"+regAccountType);

        ApplicationPrefUtils.setString(activity, "login_account", loginAccount);

        // Copies every userinfo key into the game bundle as a string, so a nested for_show object
        // arrives as JSON text. A userinfo key named msg or app_pst overwrites the value put
        // earlier, since a Bundle keeps one value per key.
        Iterator<String> iter = userInfo.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            String value = userInfo.optString(key);
            bundle.putString(key, value);
        }

        SQUserInfo user = new SQUserInfo();
        user.setUid(uid);
        user.setLogin_account(loginAccount);

        // Without for_show, the adult flag and show account keep SQUserInfo's defaults. With it,
        // IS_ADULT equal to 1 marks an adult, and SHOW_NAME falls back to the login account.
        if (forShowJsonObj != null) {
            boolean isAdult =  forShowJsonObj.optInt("IS_ADULT", 0) == 1;
            user.setAdult(isAdult);
            
            String showAccount = forShowJsonObj.optString("SHOW_NAME", loginAccount);
            ApplicationPrefUtils.setString(activity, "SHOW_ACCOUNT", showAccount);
            user.setShow_account(showAccount);
        }

        // Sets the user before the anti-addiction step and the game callback, so both can read
        // getmUser().
        UserInformation.getInstance().setmUser(user);

        // Returns true when the anti-addiction step takes over. In that case the game is told of
        // the login only if the dialog closes with code 1. Otherwise the game is told at once
        // below.
        boolean isHandleRealName = AntiAddictionManager.getInstance().processAntiResponseData(dataObj, new SQRealNameDialog.DialogDismissCallback() {
            @Override
            public void onDismiss(int code, String msg) {
                if (1 == code) {
                    notifyCPLoginSuccess(activity, bundle);
                }
            }
        });

        if (!isHandleRealName) {
            notifyCPLoginSuccess(activity, bundle);
        }
        
        
        //登录数据上报
        try {
            // Reports entry with an empty role bundle and 1000. These reports run whether or not
            // the game callback has fired yet.
            Bundle roleInfo = new Bundle();
            DataReportManager.getInstance().reportEnterGameData(activity, roleInfo, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // 第三方数据上报（游戏维度）
        ThirdDataReportManager.getInstance(activity).setUniqueUid(uid);
        // request_type "1", set by register or by the server, triggers a registration report with
        // whichever regAccountType the last flow set.
        if ("1".equals(requestType)) {
            ThirdDataReportManager.getInstance(activity).reportRegister(regAccountType);
        }
        try {
            //开启防沉迷上报数据
            AntiAddictionManager.getInstance().startAuthPush(SDKAppManager.getInstance().getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }

    /**
     * 通知CP：登录成功
     * @param activity
     * @param bundle
     */
    private void notifyCPLoginSuccess(Activity activity, Bundle bundle) {
        // A null bundle stops here. The login time is not recorded and no callback, toast or
        // voucher request happens.
        if(bundle==null){
            return;
        }
        
        Logger.i("回调研发登录成功:" + bundle.toString());
        
        // 记录登录时间
        UserInformation.getInstance().setTcLoginTime(DateTimeUtil.getUnixTime());

        // 登录成功，返回给游戏登录信息
        CallbackManager.getInstance().getCallback(2).onSuccess(10000, bundle);

        // Shows the display name set in notifyLoginSuccess. It is null or the SQUserInfo default
        // when the reply had no for_show object.
        WelcomeToast.show(activity, UserInformation.getInstance().getmUser().getShow_account());
        
        // 获取代金券个数
        getVouchersCount(activity, null);
    }

    /**
     * 获取有效代金券数量
     *
     * @param context
     * @param callback
     */
    public void getVouchersCount(final Activity context, final SDKCallback callback) {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one. The request is sent 2000 ms after the call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                DataCallback<JSONObject> dataCallback = new DataCallback<JSONObject>() {
                    @Override
                    public void callbackSuccess(JSONObject result) {
                        try {
                            Logger.i("getVouchersCount success! result:" + result.toString());
                            int code = result.optInt("code");
                            // Only code 1 with a data array updates the float view's count. Other
                            // replies leave the previous count shown.
                            if (code == 1) {
                                JSONArray dataJsonArray = result.optJSONArray("data");
                                if (dataJsonArray != null) {
                                    FloatViewManager.getInstance().setTextTipVouchersCount(getValidVouchersCount(dataJsonArray));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void callbackError(String error) {
                        Logger.e("getVouchersCount fail! error:" + error);
                    }
                };

                Bundle bundle = new Bundle();
                bundle.putString("passport", ApplicationPrefUtils.getString(context, "app_pst", ""));
                bundle.putString("game_id", UserInformation.getInstance().getAppid());
                // Reads the current user when the delayed task runs, not when it was scheduled. A
                // user cleared in those 2 seconds makes this line throw.
                bundle.putString("login_account", UserInformation.getInstance().getmUser().getLogin_account());
                bundle.putString("referer", UserInformation.getInstance().getData_referer());
                bundle.putString("uid", UserInformation.getInstance().getmUser().getUid());
                bundle.putString("c_game_id", UserInformation.getInstance().getData_c_game_id());
                bundle.putString("is_count", "1");


                HttpRequestEntity entity = new HttpRequestEntity(bundle);
                RequestModel model = new RequestModel(UrlManager.getInstance().getUrlByName("URL_VOUCHERS_COUNT"), context, entity, false);
                DoRequestUtils.doRequest(context, dataCallback, model);
            }
        }, 2000);
    }

    /**
     * 获取有效的代金券数量
     *
     * @param vouchersDataJsonArray
     * @return
     */
    private int getValidVouchersCount(JSONArray vouchersDataJsonArray) {
        // Counts entries whose is_timeout and is_disabled are both not 1, with missing fields read
        // as 0. For [{"is_timeout":1},{"is_disabled":0},{}] the result is 2. A non-object entry
        // throws inside the try, and the count reached so far is returned.
        int vouchersCount = 0;
        if (vouchersDataJsonArray != null && vouchersDataJsonArray.length() > 0) {
            try {
                for (int i = 0; i < vouchersDataJsonArray.length(); i++) {
                    // is_timeout 是否已超时
                    int isTimeOut = ((JSONObject) vouchersDataJsonArray.get(i)).optInt("is_timeout", 0);
                    // is_disabled 是否已弃用或失效
                    int isDisabled = ((JSONObject) vouchersDataJsonArray.get(i)).optInt("is_disabled", 0);
                    if (isTimeOut != 1 && isDisabled != 1) {
                        vouchersCount++;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return vouchersCount;
    }
}

/*
 * Wraps the one-key phone login library's OneKeyLoginManager behind a lazily created singleton.
 * The singleton reads an app id and key from game.cfg through SDKUtil, builds the dialog-style
 * authorization page, and relays each stage to a single ThirdLoginCallBack. init loads the config
 * and turns the feature off when either value is empty. Otherwise it starts the library, applies
 * the page theme and pre-fetches phone info. login rebuilds the theme, opens the page and maps the
 * library's codes onto loginResult. The callback, the support flag and the once-per-login guard
 * are instance state shared by these paths, so the callback must be set before init or login to
 * see their events.
 */
package com.lanrato.gamessdk.modules.login;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.branefen.baselibs.network.DataCallback;
import com.branefen.baselibs.network.DoRequestUtils;
import com.branefen.baselibs.network.SDKProgressDialog;
import com.branefen.baselibs.network.model.RequestModel;
import com.branefen.baselibs.utils.Logger;
import com.branefen.baselibs.utils.ResourceMan;
import com.branefen.baselibs.utils.SDKUtil;
import com.branefen.baselibs.utils.ScreenUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Properties;

import org.json.JSONObject;

/**
 * 闪验一键登录管理类
 */
public class ThirdLoginManager {

    // 注册闪验回调CODE
    public static final int CODE_INIT_SUCCESS = 1022;

    // 登录成功返回的code
    public static final int CODE_LOGIN_SUCCESS = 1000;

    public static final int CODE_LOGIN_FAIL = -1;

    // 取消返回码
    public static final int CODE_LOGIN_CANCEL = 1011;

    public static final int CODE_LOGIN_OTHER_WAY = 1013;

    // 点击过于频繁
    public static final int CODE_LOGIN_FAIL_OFTEN = 1031;

    // 保存闪验登录状态的 sp 文件名
    public static final String SP_FILE_LOGIN_STATE = "sdk_sq_sp_login_state";

    // game.cfg 中定义的接入闪验的 appid
    private static final String KEY_SHANYAN_APPID = "SHANYAN_APPID";
    // game.cfg 中定义的接入闪验的 appkey
    private static final String KEY_SHANYAN_APPKEY = "SHANYAN_APPKEY";
    // key SP file
    public static final String KEY_IS_SHANYAN_LOGIN_SUCCESSED = "key_is_shanyan_login_successed";

    private static final String TAG = "ThirdLoginManager";
    private static ThirdLoginManager instance;
    /**
     * Static, so values read by one init stay for the whole process, and a later read that throws
     * leaves them as they were.
     */
    private static String APP_ID = "";
    private static String APP_KEY = "";
    public static boolean isShanYanLoginViewShowing = false;
    private ThirdLoginCallBack mThirdLoginCallBacK;
    /**
     * Once-per-login guard for loginResult; login resets it at the start of each attempt.
     */
    private boolean isHandleLoginCallBack = false;
    /**
     * Starts true and only init sets it false, when the app id or key is empty; login checks it
     * before opening any page.
     */
    private boolean isSupport = true;
    private Context context;
    private static final String CONFIG_GAME_NAME = "game.cfg";
    private SDKProgressDialog progressDialog = null;
    // 是否展示厂商logo
    private boolean isShowLogo = false;
    /**
     * Empty means the page config falls back to the default agreement link; the setters never
     * store an empty value here.
     */
    private String userAgreementUrl = "";
    private String privateAgreementUrl = "";

    public static final String CODE_SHANYAN_LOGIN_SWITCH = "20002"; // 闪验开关

    // 上报登陆过程事件点击事件名
    public static final String NAME_EVENT_CLICK_LOGIN = "phone_number_login"; // 一键登陆
    public static final String NAME_EVENT_CLICK_OTHER_LOGINWAY = "other_login"; // 选择其他登陆方式
    public static final String NAME_EVENT_CLICK_BACK = "select_login_return"; // 返回

    public static final String URL_THIRDLOGIN_EVENT = "http://datain.example/api/v1/gn/sqw/platform/commom_event_collect?apikey=YOUR_API_KEY";

    /**
     * Lazily creates the one shared instance; synchronized so two threads calling it first cannot
     * each construct one. Being static, the instance and its callback live for the process.
     */
    public synchronized static ThirdLoginManager getInstance() {
        if (instance == null) {
            instance = new ThirdLoginManager();
        }
        return instance;
    }

    /**
     * 是否支持闪验
     */
    public boolean isSupport() {
        return isSupport;
    }

    /**
     * 是否开启闪验开关
     */
    public void setSupport(boolean support) {
        isSupport = support;
    }

    /**
     * 禁止隐藏API Dialog
     */
    private void disableAPIDialog() {
        // Returns at once below API 28 (Android P). From API 28 it uses reflection on
        // ActivityThread to set mHiddenApiWarningShown to true. Any reflection failure is
        // swallowed, so init goes on either way.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return;
        try {
            Class clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {

        }
    }
    /**
     * 初始化闪验SDK
     *
     * @param context 上下文
     */
    public void init(final Context context) {
        this.context = context;
        wlog("shanyan sdk start init");
        disableAPIDialog();
        try {
            // A failure reading or parsing the file is only logged. APP_ID and APP_KEY then keep
            // their previous values, which are empty on a first call, so the empty check below
            // disables the feature.
            Properties properties = SDKUtil.readPropertites(context,CONFIG_GAME_NAME);
            APP_ID = properties.getProperty(KEY_SHANYAN_APPID, "");
            APP_KEY = properties.getProperty(KEY_SHANYAN_APPKEY, "");
            // The key is printed as *** when present, so only the app id appears in clear in the
            // log.
            wlog("parse \nAPP_ID:"+APP_ID +",\nAPP_KEY:"+(TextUtils.isEmpty(APP_KEY) ? "" : "***") +"\n");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.printErrorLog(TAG, "init(), parse config error!");
        }


        // Either value being empty turns support off and skips all library calls. Later login
        // calls then report CODE_LOGIN_CANCEL with an empty message instead of opening a page.
        if(TextUtils.isEmpty(APP_ID) || TextUtils.isEmpty(APP_KEY)){
            Logger.printErrorLog(TAG," [APP_ID] or [APP_KEY] is null, shanyan login be ignore!");
            isSupport = false;
            return;
        }

        if (mThirdLoginCallBacK !=null){
            mThirdLoginCallBacK.initStart();
        }
        // Initialises with the application context rather than the passed one. getInitStatus
        // treats 1022 as success; any other code is forwarded to initResult and logged as a
        // failure without touching isSupport. The theme and phone-info steps below are issued
        // right after this call without checking that status.
        OneKeyLoginManager.getInstance().init(context.getApplicationContext(),  APP_ID, new InitListener() {

            @Override
            public void getInitStatus(int code, String result) {
                wlog("shanyan [getInitStatus()] result,code:" + code + ",msg:" + result);
                if (mThirdLoginCallBacK != null) {
                    mThirdLoginCallBacK.initResult(code, result);
                }
                if (code == CODE_INIT_SUCCESS) {
                    wlog("shanyan init success");
                } else {
                    wlog("shanyan init fail!");
                }
            }
        });
        // The theme is built here and again in each login from the current resources, logo flag
        // and agreement URLs. Setters called after init therefore take effect at the next login.
        initAuthView(context);
        if (mThirdLoginCallBacK !=null){
            mThirdLoginCallBacK.preLoginStart();
        }
        // The status code here is also compared with 1022 to choose the log line, and it goes
        // unchanged to preLoginResult.
        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
            @Override
            public void getPhoneInfoStatus(final int code, final String result) {
                wlog("shanyan [getPhoneInfoStatus()] result,code:" + code + ",msg:" + result);
                if (mThirdLoginCallBacK != null) {
                    mThirdLoginCallBacK.preLoginResult(code, result);
                }
                if (code == CODE_INIT_SUCCESS) {
                    wlog("shanyan pre getcode  success");
                } else {
                    wlog("shanyan pre getcode  fail!");
                }
            }
        });
    }

    /**
     * Read when the page config is built. It unhides the logo and switches tpltype in the default
     * agreement URL from 3 to 1.
     */
    public void setIsShowLogo(boolean isShowLogo) {
        this.isShowLogo = isShowLogo;
    }

    public void setUserAgreementUrl(String userAgreementUrl) {
        if (TextUtils.isEmpty(userAgreementUrl)) {
            return;
        }
        // Appends &closeflag=0 unless the text already contains closeflag=. The suffix always
        // starts with '&', so for example a link ending in ?id=7 becomes ...?id=7&closeflag=0.
        // Empty input returns early and keeps the previous value, so an already set URL cannot be
        // cleared this way.
        this.userAgreementUrl = userAgreementUrl + (userAgreementUrl.contains("closeflag=") ? "" : "&closeflag=0");
        Log.i("GameSDK", "闪验协议：" + this.userAgreementUrl);
    }

    public void setPirvateAgreementUrl(String privateAgreementUrl) {
        if (TextUtils.isEmpty(privateAgreementUrl)) {
            return;
        }
        // Same rule as the user agreement: empty input is ignored, otherwise &closeflag=0 is added
        // when closeflag= is absent.
        this.privateAgreementUrl = privateAgreementUrl + (privateAgreementUrl.contains("closeflag=") ? "" : "&closeflag=0");
        Log.i("GameSDK", "闪验协议：" + this.privateAgreementUrl);
    }

    /**
     * 初始化自定义授权页面
     */
    private void initAuthView(final Context context) {
        // Builds the config twice, so each argument gets its own TextView and drawables instead of
        // sharing one instance.
        OneKeyLoginManager.getInstance().setAuthThemeConfig(getDialogUiConfig(context),getDialogUiConfig(context));
    }

    /**
     * 弹窗式授权页面配置
     *
     * @return UI配置
     */
    public ShanYanUIConfig getDialogUiConfig(Context context) {
        final Resources resources = context.getResources();
        // Converts a pixel dimension back to dp by dividing by density, then truncates toward
        // zero. For example, 48 px at density 3.0 gives 16, which is what setLogoOffsetY receives.
        final int logoOffsetY = (int)(resources.getDimensionPixelOffset(ResourceMan.getDimenId(context, "sq_h5_sdk_dialog_logo_visible_padding_top")) / resources.getDisplayMetrics().density);
        final int accentColor = resources.getColor(ResourceMan.getColorId(context, "sq_h5_sdk_accent"));
        final int buttonTextColor = resources.getColor(ResourceMan.getColorId(context, "sq_h5_sdk_btn_text"));
        final int sloganTextColor = resources.getColor(ResourceMan.getColorId(context, "sq_h5_sdk_shanyan_slogan"));
        final int agreementColor = resources.getColor(ResourceMan.getColorId(context, "sq_h5_sdk_agreement"));

        // 选择其他登录
        TextView otherTV = new TextView(context);
        // The "choose another login method" link is added as a custom view. Its margins go through
        // dp2px because LayoutParams take pixels, unlike the plain numbers given to the builder.
        // The 5 px padding is not converted.
        otherTV.setText("选择其他登录方式");
        otherTV.setTextColor(accentColor);
        otherTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        otherTV.setPadding(0, 5, 0, 5);
        RelativeLayout.LayoutParams otherLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        otherLayoutParams.setMargins(0, dp2px(context,180), 0, dp2px(context, 10));
        otherLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        otherTV.setLayoutParams(otherLayoutParams);

        Drawable authBgDrawable = getDrawable(context, "sq_h5_sdk_dialog_bg");
        Drawable navReturnImgPath = getDrawable(context, "sq_h5_sdk_close_icon");
        Drawable logoImgPath = getDrawable(context, "sq_h5_sdk_logo");
        Drawable logBtnImgPath = getDrawable(context, "sq_h5_sdk_btn_large_bg");
        Drawable uncheckedImgPath = getDrawable(context, "sq_h5_sdk_checkbox_normal");
        Drawable checkedImgPath = getDrawable(context, "sq_h5_sdk_checkbox_checked");

        // Fallback link for both agreement entries while their URL fields are still empty; tpltype
        // is 1 with the logo shown and 3 without.
        final String defaultUserAgreementUrl = "https://h5.sdkvendor.example/sdk_agreement.html?from=sdk&closeflag=0&tpltype=" + (isShowLogo ? 1 : 3);
        final String userAgreementLabel = resources.getString(ResourceMan.getStringId(context, "sq_h5_sdk_user_agreement"));
        final String privateAgreementLabel = resources.getString(ResourceMan.getStringId(context, "sq_h5_sdk_private_agreement"));

        // Dialog is 320 by 280 with the navigation bar hidden. Number, slogan and button get Y
        // offsets of 60, 95 and 135, and the privacy text sits 25 from the bottom. The privacy
        // checkbox starts unchecked.
        ShanYanUIConfig uiConfig = new ShanYanUIConfig.Builder()
                //===========================================主弹窗界面设置=====================================================//
                // 弹窗式授权页：宽320，高280
                .setDialogTheme(true, 320, 280, 0,0,false)
                // 背景图片
                .setAuthBGImgPath(authBgDrawable)
                // 弹窗背景后面的灰色透明度
                .setDialogDimAmount(0.7f)
                //===========================================导航栏样式设置=====================================================//
                // 导航斑斓颜色(默认白色)
                .setNavColor(Color.parseColor("#ffffff"))
                // 导航栏标题（默认白色）
                .setNavText("")
                // 导航栏标题文字颜色(默认黑色)
                .setNavTextColor(0xFF080808)
                // 导航栏返回按钮图标
                .setNavReturnImgPath(navReturnImgPath)
                // 导航栏返回按钮中心点图标宽度（默认25dp)
                .setNavReturnBtnWidth(25)
                // 导航栏返回按钮中心点图标高度（默认25dp)
                .setNavReturnBtnHeight(25)
                // 导航栏返回按钮中心点图标的右边偏移（默认10dp)
                .setNavReturnBtnOffsetRightX(10)
                // 导航栏隐藏
                .setNavReturnImgHidden(true)
                .setAuthNavHidden(true)
                //===========================================Logo配置=====================================================//
                // Logo图片
                .setLogoImgPath(logoImgPath)
                // 设置授权页Logo宽度
                .setLogoWidth(60)
                // 设置授权页logo高度
                .setLogoHeight(25)
                // 设置授权页logo底部偏移
                .setLogoOffsetY(logoOffsetY)
                // 设置授权页logo是或否隐藏
                .setLogoHidden(!isShowLogo)
                //===========================================号码设置=====================================================//
                // 设置授权页手机号码字体颜色
                .setNumberColor(accentColor)
                // 设置授权页手机号码底部偏移
                .setNumFieldOffsetY(60)
                // 设置授权页手机号码size
                .setNumberSize(18)
                // 设置授权页手机号码加粗
                .setNumberBold(true)
                //===========================================slogan设置=====================================================//
                // 设置授权页slogan字体颜色
                .setSloganTextColor(sloganTextColor)
                // 设置授权页slogan底部偏移
                .setSloganOffsetY(95)
                // 设置授权页slogan字体大小
                .setSloganTextSize(9)
                // 设置授权页slogan字体是或否隐藏
                .setSloganHidden(false)
                .setShanYanSloganHidden(true)
                //===========================================对应按钮设置=====================================================//
                // 设置授权页登录按钮文字
                .setLogBtnText("本机号码一键登录")
                // 设置授权页登录按钮文字颜色
                .setLogBtnTextColor(buttonTextColor)
                // 设置授权页登录按钮图片
                .setLogBtnImgPath(logBtnImgPath)
                // 设置授权页登录按钮底部偏移
                .setLogBtnOffsetY(135)
                // 设置授权页登录按钮文字字体大小
                .setLogBtnTextSize(15)
                // 设置授权页登录按钮宽度
                .setLogBtnWidth(280)
                // 设置授权页登录按钮高度
                .setLogBtnHeight(40)
                //===========================================app协议设置=====================================================//
                // 设置协议一Name以及URL
                .setAppPrivacyOne(userAgreementLabel, TextUtils.isEmpty(userAgreementUrl) ? defaultUserAgreementUrl : userAgreementUrl)
                // 设置协议二Name以及URL
                .setAppPrivacyTwo(privateAgreementLabel, TextUtils.isEmpty(privateAgreementUrl) ? defaultUserAgreementUrl : privateAgreementUrl)
                // 设置协议Name，运营商协议颜色
                .setAppPrivacyColor(accentColor, agreementColor)
                // 协议底部偏移量
                .setPrivacyOffsetBottomY(25)
                // 默认隐藏的Checkbox未选中图片
                .setUncheckedImgPath(uncheckedImgPath)
                // 默认隐藏的Checkbox选中图片
                .setCheckedImgPath(checkedImgPath)
                // 默认隐藏的Checkbox选中状态
                .setPrivacyState(false)
                // 隐私条款是否靠左(true，靠左，false，靠右)
                // 设置隐私条款相对于按钮位置偏移量
                .setPrivacyOffsetGravityLeft(true).setPrivacyOffsetX(20)
                // 设置授权页运营商协议是否在最后
                .setOperatorPrivacyAtLast(true)
                .setPrivacyText("已阅读并同意", "和", "、", "、", "并授权闪验获取本机号码")
                //===========================================自定义View======================================================//
                .addCustomView(otherTV, true, false, new ShanYanCustomInterface() {
                    // Tapping the link sends CODE_LOGIN_CANCEL and a text message straight to
                    // loginResult. It neither checks nor sets isHandleLoginCallBack, so a listener
                    // result in the same login can still follow it.
                    @Override
                    public void onClick(Context context, View view) {
                        if (mThirdLoginCallBacK != null) {
                            mThirdLoginCallBacK.loginResult(CODE_LOGIN_CANCEL, "选择其他登录方式");
                        }
                    }
                })
                .build();

        return uiConfig;
    }

    /**
     * Delegates to ScreenUtils.dip2px; called only for the custom link's margins.
     */
    private static int dp2px(Context context, int dp) {
        return ScreenUtils.dip2px(context, dp);
    }

    /**
     * 日志打印
     *
     * @param log 日志正文
     */
    public void wlog(String log) {
        // All of the manager's own log lines go through Logger under the ThirdLoginManager tag.
        Logger.printLog(TAG, log);
    }

    /**
     * Returns null when context is null or the name is empty. Otherwise it passes the id resolved
     * by ResourceMan to the single-argument Resources.getDrawable.
     */
    public Drawable getDrawable(Context context, String drawableName) {
        Drawable mDrawable = null;
        if (context != null && !TextUtils.isEmpty(drawableName)) {
            mDrawable = context.getResources().getDrawable(ResourceMan.getDrawableId(context, drawableName));
        }
        return mDrawable;
    }

    /**
     * 拉起闪验授权页，请求token
     */
    public void login(final Context context) {
        wlog("shanyan login start! isSupport："+isSupport);
        // With support off, login answers CODE_LOGIN_CANCEL with an empty message at once. The
        // caller sees the same code as a user cancel, and loginStart is never sent.
        if (!isSupport) {
            if (mThirdLoginCallBacK != null) {
                mThirdLoginCallBacK.loginResult(CODE_LOGIN_CANCEL,"");
            }
            return;
        }
        // Reapplies the theme so the current logo flag and agreement URLs are used on this page.
        initAuthView(context);
        // Reset per attempt. Each listener branch below delivers loginResult only while this is
        // false and then sets it, so one login call yields at most one listener result.
        isHandleLoginCallBack = false;
        if (mThirdLoginCallBacK != null) {
            mThirdLoginCallBacK.loginStart();
        }
        // The first listener reports whether the page opened: 1000 gives loginAuthShowed, and any
        // other code ends the attempt through loginResult. The second listener reports what the
        // user did on the page.
        OneKeyLoginManager.getInstance().openLoginAuth(true,
                new OpenLoginAuthListener(){
                    @Override
                    public void getOpenLoginAuthStatus(int code, String msg) {
                        if (code == CODE_LOGIN_SUCCESS) {
                            wlog("成功拉起授权页");
                            if (mThirdLoginCallBacK != null) {
                                mThirdLoginCallBacK.loginAuthShowed();
                            }
                        } else {
                            wlog(String.format("拉起授权页失败：code: %s,msg: %s",code,msg));
                            if (mThirdLoginCallBacK != null && !isHandleLoginCallBack) {
                                isHandleLoginCallBack = true;
                                mThirdLoginCallBacK.loginResult(code, msg);
                            }
                        }
                    }
                }
                , new OneKeyLoginListener() {
                    @Override
                    public void getOneKeyLoginStatus(int code, final String msg) {
                        // On 1000 the message is JSON, and only its token field is forwarded, as
                        // an empty string when absent. If the message does not parse, the
                        // exception is printed, no loginResult is sent and the guard stays false.
                        if (code == CODE_LOGIN_SUCCESS) {
                            wlog("成功一键登录,需解析token");
                            try {
                                JSONObject jsonObject = new JSONObject(msg);
                                String token = jsonObject.optString("token", "");
                                if (mThirdLoginCallBacK != null && !isHandleLoginCallBack) {
                                    isHandleLoginCallBack = true;
                                    mThirdLoginCallBacK.loginResult(code, token);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (code == CODE_LOGIN_CANCEL) {	// 1011点击返回键，取消登录
                            wlog("点击返回键，取消登录");
                            if (mThirdLoginCallBacK != null && !isHandleLoginCallBack) {
                                isHandleLoginCallBack = true;
                                mThirdLoginCallBacK.loginResult(CODE_LOGIN_CANCEL, msg);
                            }
                        } else {
                            // Any other code, such as 1031 for taps made too often, is forwarded
                            // unchanged with the library's message.
                            wlog(String.format("拉起授权页失败：code: %s,msg: %s",code,msg));
                            if (mThirdLoginCallBacK != null && !isHandleLoginCallBack) {
                                isHandleLoginCallBack = true;
                                mThirdLoginCallBacK.loginResult(code, msg);
                            }
                        }
                    }
                });
    }

    public ThirdLoginCallBack getThirdLoginCallBacK() {
        return mThirdLoginCallBacK;
    }

    /**
     * Replaces any earlier callback. Listeners read the field when they fire, so setting or
     * clearing it mid-login changes who receives the result.
     */
    public void setThirdLoginCallBacK(ThirdLoginCallBack thirdLoginCallBacK) {
        this.mThirdLoginCallBacK = thirdLoginCallBacK;
    }


    /**
     * 闪验事件点击
     */
    public void clickEvent(Context activity,final String eventName, HashMap requestParams) {
        Logger.printDebugLog(TAG, "login clickEvent, eventName:" + eventName);
        // A null map stops here after the debug log, so no request is made.
        if (requestParams == null) return;

        // Writes four fixed keys into the caller's own map, overwriting entries with the same
        // names; ext4 carries eventName.
        requestParams.put("id", "1");
        requestParams.put("event", "click");
        requestParams.put("ext3", "");
        requestParams.put("ext4", eventName);
        // Posts the map to URL_THIRDLOGIN_EVENT through DoRequestUtils. Both outcomes are only
        // logged, so a failed report never reaches the caller.
        DoRequestUtils.doRequest(activity, new DataCallback<JSONObject>() {
            @Override
            public void callbackSuccess(JSONObject paramObject) {
                Logger.printDebugLog(TAG, "login event report success! eventName:" + eventName );
            }

            @Override
            public void callbackError(String error) {
                Logger.printDebugLog(TAG, "login event report fail! eventName:" + eventName + ",error:" +error);
            }
        }, new RequestModel(URL_THIRDLOGIN_EVENT, activity, requestParams, false));
    }

    /**
     * No-op implementation of every callback method, so a caller can subclass it and override only
     * the events it needs.
     */
    public static class ThirdLoginCallBackAdapter implements ThirdLoginCallBack{

        @Override
        public void initStart() {

        }

        @Override
        public void initResult(int code, String msg) {

        }

        @Override
        public void preLoginStart() {

        }

        @Override
        public void preLoginResult(int code, String msg) {

        }

        @Override
        public void loginAuthShowed() {

        }

        @Override
        public void loginStart() {

        }

        @Override
        public void loginResult(int code, String msg) {

        }
    }

    /**
     * Events come in pairs: initStart then initResult, and preLoginStart then preLoginResult, both
     * from init. From login come loginStart, then loginAuthShowed once the page opens, then
     * loginResult, which the custom link can also send.
     */
    public interface ThirdLoginCallBack {

        public void initStart();

        public void initResult(int code, String msg);

        public void preLoginStart();

        public void preLoginResult(int code, String msg);

        public void loginAuthShowed();

        public void loginStart();

        /**
         * code is the library's code, or CODE_LOGIN_CANCEL from this class. On success, msg holds
         * the parsed token rather than the raw JSON.
         */
        public void loginResult(int code, String msg);
    }

}

/*
 * Bridges calls from game web pages in a DWebView to native SDK actions such as toasts, clipboard,
 * account and token sync, logout, payment hand-off and control of the floating window. Calls
 * arrive either through sdkCall, which checks a name against supportMethods and dispatches to the
 * matching handler, or directly as @JavascriptInterface methods taking a JSONObject. Handlers read
 * fields with optString and optInt, so missing keys become empty strings or zero, and most wrap
 * their work in try/catch so a bad payload is logged and dropped. State is shared through the host
 * Activity and WebView given to the constructor, preference keys written via ApplicationPrefUtils
 * such as app_pst and login_account, and singletons like FloatViewManager and UserInformation.
 * Work that touches views is posted to the main thread, because JavascriptInterface calls run on a
 * background thread.
 */
package com.lanrato.h5gamessdk.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.lanrato.h5gamessdk.BaseGameSDKCallback;
import com.lanrato.h5gamessdk.SQGamesSDKImpl;
import com.lanrato.h5gamessdk.callback.CallbackManager;
import com.lanrato.h5gamessdk.floatview.FloatViewManager;
import com.lanrato.h5gamessdk.manager.AccountManager;
import com.lanrato.h5gamessdk.manager.DataReportManager;
import com.lanrato.h5gamessdk.manager.InitConfigManager;
import com.lanrato.h5gamessdk.manager.PayManager;
import com.lanrato.h5gamessdk.manager.SDKAppManager;
import com.lanrato.h5gamessdk.manager.SQEventManager;
import com.lanrato.h5gamessdk.model.Account;
import com.lanrato.h5gamessdk.model.DeviceInfo;
import com.lanrato.h5gamessdk.model.HttpRequestEntity;
import com.lanrato.h5gamessdk.model.SDKJSResult;
import com.lanrato.h5gamessdk.model.UserInformation;
import com.lanrato.h5gamessdk.view.AccountImageDialog;
import com.game.usdk.xutils.ImageDownLoader;
import com.branefen.baselibs.utils.ApplicationPrefUtils;
import com.branefen.baselibs.utils.CommonUtils;
import com.branefen.baselibs.utils.Logger;
import com.branefen.baselibs.utils.SDKUtil;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.DWebView;

/**
 * 用来接收JS的回调
 */
public class JsApi implements IWebUrl {

    public static final String TAG = "JsApi";

    /**
     * Method names a page may pass to sdkCall; supportMethod matches them exactly, including case.
     */
    private static final String METHOD_SDKCLOSEBOX = "sdkCloseBox";
    private static final String METHOD_SDKTOAST = "sdkToast";
    private static final String METHOD_SDKSETREFERER = "sdkSetReferer";
    private static final String METHOD_SDKCOPY = "sdkCopy";
    private static final String METHOD_SDKCHANGEACCOUNT = "sdkChangeAccount";
    private static final String METHOD_SDKGETAPPINFO = "sdkGetAppInfo";
    private static final String METHOD_GETDEVICEINFO = "getDeviceInfo";
    private static final String METHOD_SDKGETDEVICEINFO = "sdkGetDeviceInfo";
    private static final String METHOD_SDKGETGAMEINFO = "sdkGetGameInfo";
    private static final String METHOD_SDKGETTOKENINFO = "sdkGetTokeninfo";
    private static final String METHOD_SDKSYNCTOKEN = "sdkSyncToken";
    private static final String METHOD_SDKSYNCADULT = "sdkSyncAdult";
    private static final String METHOD_SDKSYNCACCOUNT = "sdkSyncAccount";
    private static final String METHOD_SDKGETSCREEN = "sdkGetScreen";
    private static final String METHOD_SDKOPENAPP = "sdkOpenApp";
    private static final String METHOD_SDKCLEARWEB = "sdkClearWeb";
    private static final String METHOD_SDKRELOAD = "sdkReload";
    private static final String METHOD_SDKLOGSETTING = "sdkLogSetting";
    private static final String METHOD_SDKSAVEIMAGE = "sdkSaveImage";
    private static final String METHOD_SDKGETACTIVITYINFO = "sdkGetActivityInfo";
    private static final String METHOD_SDKGETINITCONFIG = "sdkGetInitConfig";
    private static final String METHOD_SDKAPPPAY = "sdkAppPay";
    private static final String METHOD_SDKPAYMENTTYPE = "sdkPaymentType";
    /**
     * Host screen: the close, account-change and payment handlers finish it, and it is the Context
     * for preferences and the clipboard. It may be null, which several handlers check before use.
     */
    private Activity mActivity;

    /**
     * The page this bridge serves; only the cache-clearing and reload handlers touch it, and both
     * do so on the main thread.
     */
    private DWebView mWebView;

    public JsApi(Activity activity, DWebView webView) {
        this.mActivity = activity;
        this.mWebView = webView;
    }

    /**
     * Whitelist of the 23 names sdkCall will dispatch. sdkMinBox, sdkUpdateFloatRedPoint and
     * sdkSyncBindPhone are not listed, so sdkCall answers them with the no-such-method result. The
     * array is public and non-final, so replacing or editing it changes what sdkCall accepts.
     */
    public String[] supportMethods = {
            METHOD_SDKCLOSEBOX,
            METHOD_SDKTOAST,
            METHOD_SDKSETREFERER,
            METHOD_SDKCOPY,
            METHOD_SDKCHANGEACCOUNT,
            METHOD_SDKGETAPPINFO,
            METHOD_GETDEVICEINFO,
            METHOD_SDKGETDEVICEINFO,
            METHOD_SDKGETGAMEINFO,
            METHOD_SDKGETTOKENINFO,
            METHOD_SDKSYNCTOKEN,
            METHOD_SDKSYNCADULT,
            METHOD_SDKSYNCACCOUNT,
            METHOD_SDKGETSCREEN,
            METHOD_SDKOPENAPP,
            METHOD_SDKCLEARWEB,
            METHOD_SDKRELOAD,
            METHOD_SDKLOGSETTING,
            METHOD_SDKSAVEIMAGE,
            METHOD_SDKGETACTIVITYINFO,
            METHOD_SDKGETINITCONFIG,
            METHOD_SDKAPPPAY,
            METHOD_SDKPAYMENTTYPE
    };

    /**
     * Single entry point for named calls: query handlers return their string directly, while
     * action handlers run for their side effects and the caller gets an empty string.
     */
    public String sdkCall(String method, JSONObject jsonObject) {
        String returnData = "";
        // supportMethod compares case-sensitively, so the equalsIgnoreCase tests below only see
        // names that already match exactly; for example "SDKTOAST" is rejected here and never
        // reaches sdkToast.
        if (!supportMethod(method)) {
            SDKJSResult sdkjsResult = new SDKJSResult<>();
            // A fresh SDKJSResult builds an error payload naming the rejected method, so the page
            // receives that JSON instead of an empty string.
            return sdkjsResult.getNoSuchMethodResult(method).toString();
        }
        if (method.equalsIgnoreCase(METHOD_SDKCLOSEBOX)) {
            sdkCloseBox(jsonObject);
        } else if (method.equalsIgnoreCase(METHOD_SDKTOAST)) {
            sdkToast(jsonObject);
        } else if (method.equalsIgnoreCase(METHOD_SDKSETREFERER)) {
            sdkSetReferer(jsonObject);
        } else if (method.equalsIgnoreCase(METHOD_SDKCOPY)) {
            sdkCopy(jsonObject);
        } else if (method.equalsIgnoreCase(METHOD_SDKCHANGEACCOUNT)) {
            sdkChangeAccount(jsonObject);
        } else if (method.equalsIgnoreCase(METHOD_SDKGETAPPINFO)) {
            return sdkGetAppInfo(jsonObject);
        } else if (method.equalsIgnoreCase(METHOD_GETDEVICEINFO)) {
            return getDeviceInfo(jsonObject);
        } else if (method.equalsIgnoreCase(METHOD_SDKGETDEVICEINFO)) {
            return sdkGetDeviceInfo(jsonObject);
        } else if (method.equalsIgnoreCase(METHOD_SDKGETGAMEINFO)) {
            return sdkGetGameInfo(jsonObject);
        } else if (method.equalsIgnoreCase(METHOD_SDKGETTOKENINFO)) {
            return sdkGetTokeninfo(jsonObject);
        } else if (method.equalsIgnoreCase(METHOD_SDKSYNCTOKEN)) {
            sdkSyncToken(jsonObject);
        } else if (method.equalsIgnoreCase(METHOD_SDKSYNCADULT)) {
            sdkSyncAdult(jsonObject);
        } else if (method.equalsIgnoreCase(METHOD_SDKSYNCACCOUNT)) {
            sdkSyncAccount(jsonObject);
        } else if (method.equalsIgnoreCase(METHOD_SDKGETSCREEN)) {
            sdkGetScreen(jsonObject);
        } else if (method.equalsIgnoreCase(METHOD_SDKOPENAPP)) {
            sdkOpenApp(jsonObject);
        } else if (method.equalsIgnoreCase(METHOD_SDKCLEARWEB)) {
            sdkClearWeb(jsonObject);
        } else if (method.equalsIgnoreCase(METHOD_SDKRELOAD)) {
            sdkReload(jsonObject);
        } else if (method.equalsIgnoreCase(METHOD_SDKLOGSETTING)) {
            sdkLogSetting(jsonObject);
        } else if (method.equalsIgnoreCase(METHOD_SDKSAVEIMAGE)) {
            return sdkSaveImage(jsonObject);
        } else if(method.equalsIgnoreCase(METHOD_SDKGETACTIVITYINFO)) {
            return sdkGetActivityInfo(jsonObject);
        } else if(method.equalsIgnoreCase(METHOD_SDKGETINITCONFIG)) {
            return sdkGetInitConfig(jsonObject);
        } else if(method.equalsIgnoreCase(METHOD_SDKAPPPAY)) {
            // sdkAppPay's own return value is discarded, so this path yields the empty returnData.
            sdkAppPay(jsonObject);
        } else if(method.equalsIgnoreCase(METHOD_SDKPAYMENTTYPE)) {
            // The boolean becomes the text "true" or "false"; a null payload makes sdkPaymentType
            // return false, so the page gets "false".
            return String.valueOf(sdkPaymentType(jsonObject));
        }

        // Every action handler ends here, so the empty string tells the page nothing about whether
        // the action worked.
        return returnData;
    }

    /**
     * Scans the whole list without stopping early; a null method gives false because equals on a
     * non-null constant is false for null.
     */
    private boolean supportMethod(String method) {
        boolean supportMethod = false;
        for (String methodName : supportMethods) {
            if (methodName.equals(method)) {
                supportMethod = true;
            }
        }
        return supportMethod;
    }

    /**
     * 关闭WebView
     */
    @JavascriptInterface
    public void sdkCloseBox(JSONObject jsonObject) {
        Logger.i(TAG, "----js call native function:" + METHOD_SDKCLOSEBOX);
        // While real-name verification is forced, a WebViewActivity host stays open and only shows
        // a toast; a host of any other type is finished unconditionally.
        if (mActivity != null) {
            if (mActivity instanceof WebViewActivity) {
                WebViewActivity webViewActivity = (WebViewActivity) mActivity;
                if (webViewActivity.isForce()) {
                    CommonUtils.showToast(mActivity, "请先完成实名认证");
                } else {
                    if(webViewActivity.isForPay) {
                        //支付关闭界面事件
                        SQEventManager.postEvent(SQEventManager.EVENT_PAY_CANCEL);
                    }
                    mActivity.finish();
                }
            } else {
                mActivity.finish();
            }
        }
        // Runs whether or not the host was finished, so the floating web dialog is closed even in
        // the forced case. The static reference is cleared so later checks see no dialog.
        if (FloatViewManager.webviewDialog != null && FloatViewManager.webviewDialog.isShowing()) {
            FloatViewManager.webviewDialog.pop();
            FloatViewManager.webviewDialog = null;
            try {
                // By this point the dialog is already popped and its reference cleared, so a
                // failure here only skips switching off red point 3 on the float view.
                if (FloatViewManager.getInstance().getFloatView() != null) {
                    FloatViewManager.getInstance().getFloatView().updateFloatRedPointState(false, 3);
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打开toast
     */
    @JavascriptInterface
    public void sdkToast(JSONObject jsonObject) {
        Logger.i(TAG, "----js call native function:" + METHOD_SDKTOAST);
        try {
            // A null payload throws here and the catch swallows it; an empty or absent msg shows
            // nothing.
            final String toastInfo = jsonObject.optString("msg");
            if (!TextUtils.isEmpty(toastInfo)) {
                // Toasts must be shown from the UI thread, so the message is posted there.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtils.showToast(mActivity, "" + toastInfo);
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置referer参数
     */
    @JavascriptInterface
    public void sdkSetReferer(JSONObject jsonObject) {
        Logger.i(TAG, "----js call native function:" + METHOD_SDKSETREFERER);
        try {
            String referer = jsonObject.optString("referer");
            if (!TextUtils.isEmpty(referer)) {
                // Stored in a static field of WebViewActivity, so it applies to every instance,
                // not just this host; an empty value leaves the previous referer in place.
                WebViewActivity.configReferer = referer;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 复制文本
     */
    @JavascriptInterface
    public void sdkCopy(JSONObject jsonObject) {
        Logger.i(TAG, "----js call native function:" + METHOD_SDKCOPY);
        try {
            String copyInfo = jsonObject.optString("msg");
            // A null host or an empty msg leaves the clipboard untouched; a null payload throws on
            // optString and is caught.
            if (mActivity != null && !TextUtils.isEmpty(copyInfo)) {
                ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb != null) {
                    // Text is trimmed before copying, so whitespace-only input passes the
                    // emptiness check, copies an empty string and still shows the toast.
                    cmb.setText(copyInfo.trim());
                    mActivity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            CommonUtils.showToast(mActivity, "已复制到剪贴板");
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换账号
     */
    @JavascriptInterface
    public void sdkChangeAccount(JSONObject jsonObject) {
        Logger.i(TAG, "----js call native function:" + METHOD_SDKCHANGEACCOUNT);
        try {
            ((Activity) SDKAppManager.getInstance().getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Callback slot 6 is handed to sdkLogout, and the host is finished right after
                    // logout has been started.
                    BaseGameSDKCallback baseGameSDKCallback = CallbackManager.getInstance().getCallback(6);
                    new SQGamesSDKImpl().sdkLogout((Activity) SDKAppManager.getInstance().getContext(), baseGameSDKCallback);
                    if (mActivity != null) {
                        mActivity.finish();
                    }
                }
            });
        } catch (Exception ex) {
            // Catches failures while scheduling, such as a ClassCastException from the Context
            // cast, and still closes the host; errors inside the runnable happen later on the UI
            // thread and are not caught here.
            ex.printStackTrace();
            if (mActivity != null) {
                mActivity.finish();
            }
        }
    }

    /**
     * 获取应用信息
     */
    @JavascriptInterface
    public String sdkGetAppInfo(JSONObject jsonObject) {
        Logger.i(TAG, "----js call native function:" + METHOD_SDKGETAPPINFO);
        String jsonResponse = "";
        try {
            // The response is whatever HttpRequestEntity renders from an empty Bundle with the
            // flag set to true; if that throws, the page gets an empty string.
            HttpRequestEntity httpRequestEntity = new HttpRequestEntity(new Bundle(), true);
            jsonResponse = httpRequestEntity.toString();
            Logger.i(METHOD_SDKGETAPPINFO + " => " + jsonResponse);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "" + jsonResponse;
    }

    /**
     * 获取设备信息
     */
    @JavascriptInterface
    public String getDeviceInfo(JSONObject jsonObject) {
        // A fresh DeviceInfo is built on each call; sdkGetDeviceInfo returns the same value, and
        // both log under the getDeviceInfo name.
        String returnValue = new DeviceInfo().getDeviceInfo();
        Logger.d(TAG, "----js call native function:" + METHOD_GETDEVICEINFO + ":\n" + returnValue);
        return returnValue;
    }

    /**
     * 获取设备信息，JS接口
     */
    @JavascriptInterface
    public String sdkGetDeviceInfo(JSONObject jsonObject) {
        String returnValue = new DeviceInfo().getDeviceInfo();
        Logger.d(TAG, "----js call native function:" + METHOD_GETDEVICEINFO + ":\n" + returnValue);
        return returnValue;
    }

    /**
     * 获取游戏信息
     */
    @JavascriptInterface
    public String sdkGetGameInfo(JSONObject jsonObject) {
        Logger.i(TAG, "----js call native function:" + METHOD_SDKGETGAMEINFO + "()");
        // If a put throws, the keys added before it are still returned, so the page can receive a
        // partial object.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("serverId", DataReportManager.getInstance().getServerId());
            jsonObj.put("serverName", DataReportManager.getInstance().getServerName());
            jsonObj.put("roleId", DataReportManager.getInstance().getRoleId());
            jsonObj.put("roleName", DataReportManager.getInstance().getRoleName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String returnValue = jsonObj.toString();
        String loggerStr = "----js call native function:" + METHOD_SDKGETGAMEINFO + ":" + returnValue;
        Logger.i(TAG, loggerStr);
        return returnValue;
    }

    /**
     * 获取token信息
     */
    @JavascriptInterface
    public String sdkGetTokeninfo(JSONObject jsonObject) {
        Logger.d(TAG, "----js call native function:" + METHOD_SDKGETTOKENINFO + ":\n");
        // Without a host there is no Context to read preferences, so an empty string, not JSON, is
        // returned.
        if(mActivity == null) {
            return "";
        }
        // Reads the keys that sdkSyncAccount and sdkSyncToken write, so values synced from a page
        // come back here; keys never written read as empty strings.
        String loginAccount = ApplicationPrefUtils.getString(mActivity, "login_account", "");
        String userToken = ApplicationPrefUtils.getString(mActivity, "app_pst", "");
        String appId = UserInformation.getInstance().getAppid();
        JSONObject tokenInfo = new JSONObject();
        try {
            tokenInfo.put("user_token", userToken);
            tokenInfo.put("login_account", loginAccount);
            // version_name is a fixed literal, not read from the installed package.
            tokenInfo.put("version_name", "3.23.5");
            tokenInfo.put("game_id", appId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tokenInfo.toString();
    }

    /**
     * 同步token
     */
    @JavascriptInterface
    public void sdkSyncToken(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            Logger.i(TAG, "----js call native function:" + METHOD_SDKSYNCTOKEN);
            // Unlike sdkSyncAccount, absent keys are not skipped: optString yields empty strings,
            // which overwrite the stored app_pst and xncd.
            String new_pst = jsonObject.optString("token");
            String xncd = jsonObject.optString("xncd");
            ApplicationPrefUtils.setString(mActivity, "app_pst", new_pst);
            ApplicationPrefUtils.setString(mActivity, "xncd", xncd);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 同步是否成年用户
     */
    @JavascriptInterface
    public void sdkSyncAdult(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            Logger.i(TAG, "----js call native function:" + METHOD_SDKSYNCADULT + ":" + jsonObject.toString());
            // Only the exact text "0" means not adult; "1", "false" or any other non-empty value
            // counts as adult, and an absent value changes nothing.
            String adult = jsonObject.optString("adult");
            if (!TextUtils.isEmpty(adult)) {
                boolean isAdult = true;
                if ("0".equals(adult)) {
                    isAdult = false;
                }
                // getmUser() must return a user here; if it does not, the exception is swallowed
                // and the force flag is left as it was. Only an adult result lifts forced
                // verification on a WebViewActivity host.
                UserInformation.getInstance().getmUser().setAdult(isAdult);
                Logger.i("isAdult:" + isAdult + ",isGoPay:" + PayManager.getInstance().isGoPay);
                // 成年用户取消强制实名认证
                if (isAdult && mActivity instanceof WebViewActivity) {
                    ((WebViewActivity) mActivity).setForce(false);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * 同步账号与密码到SDK
     */
    @JavascriptInterface
    public void sdkSyncAccount(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            Logger.i(TAG, "----js call native function:" + METHOD_SDKSYNCACCOUNT);
            String new_pst = jsonObject.optString("token");
            String account = jsonObject.optString("account");
            String pwd = jsonObject.optString("pwd");
            // An empty token keeps the stored one instead of clearing it.
            if (!TextUtils.isEmpty(new_pst)) {
                ApplicationPrefUtils.setString(mActivity, "app_pst", new_pst);
            }

            // A non-empty account is saved under both login_account and SHOW_ACCOUNT, added to
            // AccountManager together with pwd, which may be empty, and the float view is told to
            // refresh.
            if(!TextUtils.isEmpty(account)) {
                ApplicationPrefUtils.setString(mActivity, "login_account", account);
                ApplicationPrefUtils.setString(mActivity, "SHOW_ACCOUNT", account);
                AccountManager.getInstance().addAccount(mActivity, new Account(account, pwd));
                FloatViewManager.getInstance().notifyUpdate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 截屏
     */
    @JavascriptInterface
    public void sdkGetScreen(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            Logger.i(TAG, "----js call native function:" + METHOD_SDKGETSCREEN);
            String account = jsonObject.optString("account");
            String pwd = jsonObject.optString("pwd");
            // Both account and pwd must be non-empty. The dialog is built on the SDK Context
            // rather than mActivity, then receives the credentials and tips state 1.
            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(pwd)) {
                AccountImageDialog accountImageDialog = new AccountImageDialog(SDKAppManager.getInstance().getContext());
                accountImageDialog.showDialog();
                accountImageDialog.setAccountInfo(account, pwd);
                accountImageDialog.setTipsState(1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * 打开指定App
     */
    @JavascriptInterface
    public void sdkOpenApp(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            Logger.i(TAG, "----js call native function:" + METHOD_SDKOPENAPP + ":" + jsonObject.toString());
            String appPackageName = jsonObject.optString("app");
            Logger.i("sdkOpenApp :" + appPackageName);
            // The package name goes straight to SDKUtil.openApp; an absent app key passes an empty
            // string.
            SDKUtil.openApp(SDKAppManager.getInstance().getContext(), appPackageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除WebView缓存
     */
    @JavascriptInterface
    public void sdkClearWeb(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            Logger.i(TAG, "----js call native function:" + METHOD_SDKCLEARWEB + ":" + jsonObject.toString());
            if (mWebView != null) {
                Logger.i("start clear web cache!");
                // WebView methods must be called on the main thread, so the cache clear is posted
                // there instead of running on the bridge thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.clearCache(true);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * sdkReload（重新加载WebView）
     */
    @JavascriptInterface
    public void sdkReload(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            Logger.i(TAG, "----js call native function:" + METHOD_SDKRELOAD + ":" + jsonObject.toString());
            if (mWebView != null) {
                Logger.i("start sdkReload web !");
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Any load still in progress is stopped before the page reloads.
                        mWebView.stopLoading();
                        mWebView.reload();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * sdkLogSetting（设置日志输出权限，open：1：打开，其他：关闭； level：日志级别）
     */
    @JavascriptInterface
    public void sdkLogSetting(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        Logger.i("----js call native function:" + METHOD_SDKLOGSETTING + ":" + jsonObject.toString());
        try {
            // Missing keys read as 0, so an empty object turns logging off and sets level 0; only
            // open equal to 1 enables logging.
            int openOption = jsonObject.optInt("open");
            int levelOption = jsonObject.optInt("level");
            Logger.i("sdkLogSetting =>  openOption:" + openOption + ",levelOption:" + levelOption);
            Logger.setDebug(openOption == 1);
            Logger.setDebugLevel(levelOption);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * sdkSaveImage()（保存Web页面图片到本地）
     */
    @JavascriptInterface
    public String sdkSaveImage(JSONObject jsonObject) {
        String returnValue = "";
        try {
            Logger.i(TAG, "----js call native function:" + METHOD_SDKSAVEIMAGE + ":" + jsonObject.toString());
            // A null payload throws before the download starts. Whatever the download does, the
            // page gets an empty string, and the saved file path is only logged.
            final String imgUrl = jsonObject.optString("url");
            ImageDownLoader.getInstance(SDKAppManager.getInstance().getContext()).downloadImage(imgUrl, new ImageDownLoader.OnImageLoaderListener() {
                @Override
                public void onImageLoaded(Bitmap bitmap, String filePath) {
                    Logger.d(METHOD_SDKSAVEIMAGE + "() url:" + imgUrl + ", download success! filePath:" + filePath);
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnValue;
    }


    /**
     * 获取悬浮窗指定的活动信息
     */
    @JavascriptInterface
    public String sdkGetActivityInfo(JSONObject jsonObject){
        if (jsonObject == null) {
            return "";
        }
        String returnValue = "";
        try {
            Logger.i(TAG,"----js call native function:" + METHOD_SDKGETACTIVITYINFO + ":"+jsonObject.toString());
            JSONObject jsonObj = new JSONObject();
            // A missing float config throws inside the try; returnValue is assigned only after
            // both puts, so the page gets an empty string rather than partial JSON.
            jsonObj.put("img_fuli",InitConfigManager.getInstance().getFloatConfig().getFloatWalfaresQRcodeUrl());
            jsonObj.put("img_share",InitConfigManager.getInstance().getFloatConfig().getFloatShareQrcodeUrl());
            returnValue = jsonObj.toString();
            Logger.i(METHOD_SDKGETACTIVITYINFO + ":" + returnValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return returnValue;
    }

    /**
     * 获取初始化配置信息
     */
    @JavascriptInterface
    public String sdkGetInitConfig(JSONObject jsonObject){
        if (jsonObject == null) {
            return "";
        }
        Logger.i(TAG,"----js call native function:" + METHOD_SDKGETINITCONFIG + ":"+jsonObject.toString());
        // The stored init config is passed to the page unchanged.
        String returnValue = InitConfigManager.getInstance().getInitConfig();
        Logger.i( METHOD_SDKGETINITCONFIG + ": " +returnValue);
        return returnValue;
    }

    /**
     * app的充值请求
     */
    @JavascriptInterface
    public String sdkAppPay(JSONObject jsonObject) {
        // Accepts the call but starts no payment; both branches return an empty string and only
        // log an error.
        if(jsonObject == null) {
            Logger.e(TAG, "----js call native function:" + METHOD_SDKAPPPAY + ",ERROR! json is NULL!");
            return "";
        }
        Logger.e(TAG, "----js call native function:" + METHOD_SDKAPPPAY + ", DON't support app pay now!");
        return "";
    }

    /**
     * sdk的充值需求
     */
    @JavascriptInterface
    public boolean sdkPaymentType(JSONObject jsonObject) {
        if(jsonObject == null) {
            Logger.e(TAG, "----js call native function:" + METHOD_SDKPAYMENTTYPE + ",ERROR! json is NULL!");
            return false;
        }
        Logger.i(TAG, "----js call native function:" + METHOD_SDKPAYMENTTYPE + ":" + jsonObject.toString());
        // The payload goes to PayManager unchanged, then a WebViewActivity host is closed; true
        // means the hand-off was made, not that payment succeeded.
        PayManager.getInstance().payWithSDK(jsonObject);
        if (mActivity != null && mActivity instanceof WebViewActivity) {
            mActivity.finish();
        }
        return true;
    }

    /**
     * 最小化弹出框
     */
    @JavascriptInterface
    public void sdkMinBox(JSONObject jsonObject) {
        try {
            Logger.i(TAG, "----js call native function:sdkMinBox:" + jsonObject.toString());
            // Hides the floating dialog but keeps its static reference, unlike sdkCloseBox, and
            // clears red point 3. A null payload throws on toString before anything is posted.
            Handler handler = new Handler(Looper.getMainLooper());
             handler.post(new Runnable() {
                 @Override
                 public void run() {
                     if (FloatViewManager.webviewDialog != null) {
                        FloatViewManager.webviewDialog.hide();
                        try {
                            if (FloatViewManager.getInstance().getFloatView() != null) {
                                FloatViewManager.getInstance().getFloatView().updateFloatRedPointState(false, 3);
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                     }
                 }
             });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新悬浮窗红点
     */
    @JavascriptInterface
    public void sdkUpdateFloatRedPoint(JSONObject jsonObject) {
        try {
            Logger.i(TAG, "----js call native function:sdkUpdateFloatRedPoint:" + jsonObject.toString());
            // Defaults are hidden and index 3, so an empty object hides red point 3.
            final boolean isShowRedPoint = jsonObject.optBoolean("isShowRedPoint", false);
            final int index = jsonObject.optInt("redPointIndex", 3);
            Logger.i("sdkUpdateFloatRedPoint() , isShowRedPoint:" + isShowRedPoint + ",index:" + index);
            Handler handler = new Handler(Looper.getMainLooper());
            // Float view access is posted to the main thread and wrapped, so a missing view or an
            // error only skips this update.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (FloatViewManager.getInstance().getFloatView() != null) {
                            FloatViewManager.getInstance().getFloatView().updateFloatRedPointState(isShowRedPoint, index);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 手机绑定结果通知
     */
    @JavascriptInterface
    public void sdkSyncBindPhone(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            Logger.i(TAG, "----js call native function:sdkSyncBindPhone:" + jsonObject.toString());
            // Callback slot 7 must be registered beforehand; without it the result is dropped with
            // an error log.
            BaseGameSDKCallback baseGameSDKCallback = CallbackManager.getInstance().getCallback(7);
            if (baseGameSDKCallback == null) {
                Logger.e("BIND_PHONE callback is not set!");
                return;
            }
            final int code = jsonObject.optInt("code", 0);
            final String msg = jsonObject.optString("msg");
            // Only code 1 counts as success; a missing code defaults to 0 and is reported as a
            // failure with msg, which may be empty.
            if (code == 1) {
                baseGameSDKCallback.onSuccess(code, new Bundle());
            }else {
                baseGameSDKCallback.onFailure(code, msg);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}

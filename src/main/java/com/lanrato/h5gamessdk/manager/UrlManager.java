/*
 * Builds the web URLs the SDK opens and shows them in an activity or a dialog. URL bases are
 * looked up by field name through reflection on a class whose name is registered with
 * setUrlClazzName, so getUrlByName returns "" until that happens. appendParams2WebUrl decorates
 * any URL with platform, device, token, game and orientation query parameters read from
 * preferences, UserInformation and AccountManager; getFloatViewURL chains the two. startWebView
 * launches WebViewActivity, while startDialogWebView reuses or recreates one SQWebviewDialog on
 * the SDK's current context.
 */
package com.lanrato.h5gamessdk.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.lanrato.h5gamessdk.activity.WebViewActivity;
import com.lanrato.h5gamessdk.model.UserInformation;
import com.lanrato.h5gamessdk.view.SQWebviewDialog;
import com.branefen.baselibs.utils.ApplicationPrefUtils;
import com.branefen.baselibs.utils.Logger;
import com.branefen.baselibs.utils.StringVerifyUtil;

import java.lang.reflect.Field;

/**
 * @Description: 使用SDK-Java层定义的可互相跳转的URL
 */

public class UrlManager {

    private static final String PLATFORM = "37";
    /**
     * SQ的固定参数
     */
    private static final String NAME_PAGE_STYLE = "pagestyle";

    private static final String NAME_PAGE_TYPE = "pagetype";

    public static final String NAME_IS_SQ = "is_sq";

    private String mClazzPackageName;

    /**
     * Static and cached on the first successful load: later lookups reuse it even if
     * setUrlClazzName receives a different name.
     */
    private static Class<?> mClazz;

    private static UrlManager instance;

    /**
     * One dialog reused across startDialogWebView calls while it is still on the current context.
     */
    private  SQWebviewDialog webviewDialog;

    public static UrlManager getInstance() {
        if (null == instance) {
            synchronized (UrlManager.class) {
                if (null == instance) {
                    instance = new UrlManager();
                }
            }
        }
        return instance;
    }

    private UrlManager() {
    }

    /**
     * Also clears PayManager's isGoPay flag as a side effect. Example: pagetype 2 in landscape
     * takes SDK_HELPER_URL, adds pagetype=2, then gets pagestyle=2 from appendParams2WebUrl.
     * pagetype 3 always takes SDK_KEFU_CONTROLLER_URL whatever the orientation.
     */
    public String getFloatViewURL(Context context, int pagetype) {
        boolean isLandScreen = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        PayManager.getInstance().isGoPay = false;
        Uri.Builder builder;
        if (pagetype == 3) {// 客服入口单独切换
            builder = Uri.parse(getInstance().getUrlByName("SDK_KEFU_CONTROLLER_URL")).buildUpon();
        } else {// 除了客服入口，其余按横竖屏走两个入口
            builder = Uri.parse(getInstance().getUrlByName(isLandScreen ? "SDK_HELPER_URL" : "SDK_HELPER_URL_PORT")).buildUpon();
        }
        builder.appendQueryParameter(NAME_PAGE_TYPE, pagetype + "");
        return appendParams2WebUrl(context, builder.toString());
    }


    public  String appendParams2WebUrl(Context cxt, String url) {
        return appendParams2WebUrl(cxt, url, true);
    }

    /**
     * 把所有需要的参数都加到URL上返回
     */
    public  String appendParams2WebUrl(Context cxt, String url, boolean attachLoginAccount) {
        // appendQueryParameter appends encoded pairs without removing existing ones, so a URL that
        // already carries one of these keys ends up with it twice.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // Missing preferences give empty strings, which are still appended as empty parameters.
        String account = ApplicationPrefUtils.getString(cxt, "login_account", "");
        String token = ApplicationPrefUtils.getString(cxt, "app_pst" , "");
        String appid = UserInformation.getInstance().getAppid();
        boolean isLandScreen = cxt.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        builder.appendQueryParameter("platform", PLATFORM);
        builder.appendQueryParameter("clientid", UserInformation.getInstance().getData_device_code());
        // pagestyle is 2 in landscape and 1 otherwise. Below, is_sq is 1 when AccountManager says
        // to show the logo and 2 otherwise.
        builder.appendQueryParameter(NAME_PAGE_STYLE, isLandScreen ? "2" : "1");
        builder.appendQueryParameter("user_token", token);
        builder.appendQueryParameter("game_id", appid);
        builder.appendQueryParameter("c_game_id", UserInformation.getInstance().getData_c_game_id());
        builder.appendQueryParameter("appstyle", "4");
        builder.appendQueryParameter("version_name", "3.23.5");
        builder.appendQueryParameter(NAME_IS_SQ, AccountManager.getInstance().isShowLogo() ? "1" : "2");
        if (attachLoginAccount) {
            builder.appendQueryParameter("login_account", account);
        }
        return builder.toString();
    }


    public void startWebView(Context cxt, String url, String title, Bundle extra) {
        if (cxt == null)
            return;
        if (StringVerifyUtil.isEmpty(url)) {
            return;
        }
        Logger.i("new startWebView url=" + url);
        Intent intent = new Intent(cxt, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // putExtras runs after url and title are set, so an extra with either key overrides them.
        if (extra != null)
            intent.putExtras(extra);
        cxt.startActivity(intent);
    }


    /**
     * 保存动态解析的类包名
     *
     * @param name
     */

    public void setUrlClazzName(String name) {
        this.mClazzPackageName = name;
    }

    public String getUrlByName(String fieldName) {
        return getUrlByName(mClazzPackageName, fieldName);
    }
    /**
     * 根据字段名去URLs工具解析中拿到具体的URL
     *
     * @param clazzPackageName
     * @param fieldName
     * @return
     */
    private String getUrlByName(String clazzPackageName, String fieldName) {

        // Returns "" for an empty class or field name, and also when loading or reading fails, for
        // example on a missing field. field.get(null) only reads static fields, so an instance
        // field fails the same way.
        if (TextUtils.isEmpty(clazzPackageName) || TextUtils.isEmpty(fieldName)) {
            return "";
        }
        String result = "";
        try {
            if (mClazz == null) {
                mClazz = Class.forName(clazzPackageName);
            }
            Field field = mClazz.getDeclaredField(fieldName.trim());
            result = String.valueOf(field.get(null));
        } catch (Exception e) {
            Log.e(Logger.TAG, "getUrlValue fail, fieldName:" + fieldName);
        }
        return result;
    }


    public String getUrlOfPay() {
        String url = getUrlByName("SDK_PAY_URL");
        return url;
    }


    public SQWebviewDialog startDialogWebView(String title, String url){
        if(TextUtils.isEmpty(url)){
            return null;
        }

        // The context is cast to Activity, so SDKAppManager's context must be an Activity. A new
        // dialog is created, set non-forced and shown when none exists or isOn reports it is not
        // on this context. In either case it is then shown, retitled and loaded with the url.
        Context context = SDKAppManager.getInstance().getContext();
        if(webviewDialog==null || !webviewDialog.isOn(context)){
            webviewDialog =new SQWebviewDialog((Activity) context);
            webviewDialog.setForce(false);
            webviewDialog.show();
        }
        webviewDialog.show();
        webviewDialog.setTitle(title);
        webviewDialog.loadUrl(url);
        return webviewDialog;
    }

}

/*
 * Opens the user agreement and privacy policy pages in a web view through UrlManager, builds their
 * URLs from the game ids and the logo setting, and posts the matching click events to
 * SQEventManager. It also keeps agreement state: a checked flag that is saved through DBUtil, and
 * a first-time flag that the dialog path sets.
 */
package com.lanrato.h5gamessdk.manager;

import android.content.Context;
import android.text.TextUtils;

import com.lanrato.h5gamessdk.model.UserInformation;
import com.lanrato.h5gamessdk.view.SQAgreementDialog;
import com.branefen.baselibs.utils.DBUtil;

public class AgreementManager {
    public static final String TAG = "AgreementManager";

    private static AgreementManager instance;
    // sharePreference 字段
    private boolean isAgreementChecked = false;
    private SQAgreementDialog sqAgreementDialog;
    public static final String SP_FILE_AGREEMENT = "SP_FILE_AGREEMENT";
    public static final String KEY_AGREEMENT_FIRST_FLAG = "KEY_AGREEMENT_FIRST_FLAG";
    public static final String KEY_AGREEMENT_CHECKED = "KEY_AGREEMENT_CHECKED";
    /**
     * Stored by showAgreementView and attached to the dialog in showAgreementDialog.
     */
    private SQAgreementDialog.DialogDismissCallback callback;

    //打开协议的来源： 默认
    public static final int AGREEMENT_URL_FLAG_DEFAULT = 0;
    //打开协议的来源： 隐私政策
    public static final int AGREEMENT_URL_FLAG_YSZC = 1;
    //打开协议的来源： 用户协议
    public static final int AGREEMENT_URL_FLAG_ZCXY = 2;

    private AgreementManager() {
    }

    public static AgreementManager getInstance() {
        if (instance == null) {
            synchronized (AgreementManager.class) {
                if (instance == null) {
                    instance = new AgreementManager();
                }
            }
        }
        return instance;
    }

    public void showAgreementView(Context context, SQAgreementDialog.DialogDismissCallback listn, String reqUrl) {
        callback = listn;

        // 跳转页面的形式
        UrlManager.getInstance().startWebView(context, getUserAgreementUrl(AGREEMENT_URL_FLAG_DEFAULT), "用户协议", null);

        SQEventManager.postEvent(SQEventManager.EVENT_LOGIN_CLICK_USER_AGREEMENT);
        SQEventManager.postEvent(SQEventManager.EVENT_LOGIN_CLICK_PRIVACY_POLICY);
    }

    public void showAgreementView(Context context, SQAgreementDialog.DialogDismissCallback listn) {
        showAgreementView(context, listn, getUserAgreementUrl(AGREEMENT_URL_FLAG_YSZC));
    }

    /**
     * 注册协议
     *
     * @param fromFlag //默认：AGREEMENT_URL_FLAG_DEFAULT;  隐私政策：AGREEMENT_URL_FLAG_YSZC； 用户协议：AGREEMENT_URL_FLAG_ZCXY；
     */
    public String getUserAgreementUrl(int fromFlag) {
        // Example: with the logo shown and fromFlag 2, the URL ends in
        // "&tpltype=1&game_id=…&c_game_id=…&closeflag=1&from_sdk=2"; tpltype is 3 when the logo is
        // hidden, and from_sdk is left out for the default flag.
        return UrlManager.getInstance().getUrlByName("USER_AGREEMENT")
                + "&tpltype=" + (AccountManager.getInstance().isShowLogo() ? 1 : 3)
                + "&game_id=" + UserInformation.getInstance().getAppid()
                + "&c_game_id=" + UserInformation.getInstance().getData_c_game_id()
                + "&closeflag=1"
                + (fromFlag != AGREEMENT_URL_FLAG_DEFAULT ? ("&from_sdk=" + fromFlag) : "");
    }

    private void showAgreementDialog(Context context, String reqUrl) {
        // Reuses one dialog, and only loads a URL when the dialog is not already showing, so
        // repeated calls do not reload it.
        if (null == sqAgreementDialog) {
            sqAgreementDialog = new SQAgreementDialog(context);
        }
        if (!sqAgreementDialog.isShowing()) {
            sqAgreementDialog.show();
            // An empty URL falls back to the privacy policy page.
            if (TextUtils.isEmpty(reqUrl)) {
                reqUrl = getUserAgreementUrl(AGREEMENT_URL_FLAG_YSZC);
            }
            sqAgreementDialog.loadUrl(reqUrl);
            sqAgreementDialog.setDismissListn(callback);
            // Storing 1 makes isFirst return false from then on.
            DBUtil.setInteger(SDKAppManager.getInstance().getContext(), SP_FILE_AGREEMENT, KEY_AGREEMENT_FIRST_FLAG, 1);
        }
    }

    /**
     * 跳转用户注册协议页面
     *
     * @param label   title
     */
    public void showUserAgreementView(Context context, String label) {
        //跳转页面的形式
        UrlManager.getInstance().startWebView(context, getUserAgreementUrl(AGREEMENT_URL_FLAG_ZCXY), label, null);

        SQEventManager.postEvent(SQEventManager.EVENT_LOGIN_CLICK_USER_AGREEMENT);
    }

    /**
     * 跳转隐私协议页面
     *
     * @param label   title
     */
    public void showPrivateAgreementView(Context context, String label) {
        //跳转页面的形式
        UrlManager.getInstance().startWebView(context, getUserAgreementUrl(AGREEMENT_URL_FLAG_YSZC), label, null);

        SQEventManager.postEvent(SQEventManager.EVENT_LOGIN_CLICK_PRIVACY_POLICY);
    }

    public void setAgreementChecked(boolean agreementChecked) {
        isAgreementChecked = agreementChecked;
        DBUtil.setBoolean(SDKAppManager.getInstance().getContext(), SP_FILE_AGREEMENT, KEY_AGREEMENT_CHECKED, isAgreementChecked);
    }

    public boolean isAgreementChecked() {
        return isAgreementChecked;
    }

    public boolean isFirst() {
        // Returns true for any stored value other than 1, including when nothing has been stored
        // yet.
        return 1 != DBUtil.getInteger(SDKAppManager.getInstance().getContext(), SP_FILE_AGREEMENT, KEY_AGREEMENT_FIRST_FLAG);
    }

    public void destroyDialog() {
        if (sqAgreementDialog != null)
            sqAgreementDialog.dismiss();
        // Cleared so that the next showAgreementDialog creates a new dialog with the context it is
        // given then.
        sqAgreementDialog = null;
    }

    public boolean isShowAgreementDialog() {
        return sqAgreementDialog != null && sqAgreementDialog.isShowing();
    }
}

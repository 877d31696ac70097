/*
 * Acts as the SDK's front door, handing each host-game request to the matching manager singleton:
 * init, login, pay, role reporting, logout, user-center and web pages, and exit. Most calls first
 * store the game's callback in CallbackManager under a fixed integer slot (1 init, 2 login, 4
 * logout, 5 pay, 6 back-to-login, 7 bind phone). Login state is read from two places: the
 * "app_pst" token in application preferences and the UserInformation singleton. The Activity
 * lifecycle hooks show the floating view on resume, hide it on pause and destroy it on destroy.
 * sdkInit is expected to run first, on a thread with a Looper.
 */
package com.lanrato.h5gamessdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lanrato.gamessdk.modules.login.ThirdLoginManager;
import com.lanrato.h5gamessdk.activity.SDKLoginActivity;
import com.lanrato.h5gamessdk.callback.CallbackManager;
import com.lanrato.h5gamessdk.floatview.FloatDialog;
import com.lanrato.h5gamessdk.floatview.FloatViewManager;
import com.lanrato.h5gamessdk.manager.AccountManager;
import com.lanrato.h5gamessdk.manager.AntiAddictionManager;
import com.lanrato.h5gamessdk.manager.DataReportManager;
import com.lanrato.h5gamessdk.manager.InitConfigManager;
import com.lanrato.h5gamessdk.manager.LoginManager;
import com.lanrato.h5gamessdk.manager.LoginTypeManager;
import com.lanrato.h5gamessdk.manager.PayManager;
import com.lanrato.h5gamessdk.manager.SDKAppManager;
import com.lanrato.h5gamessdk.manager.SDKTrackerManager;
import com.lanrato.h5gamessdk.manager.SQEventManager;
import com.lanrato.h5gamessdk.manager.ThirdDataReportManager;
import com.lanrato.h5gamessdk.manager.UrlManager;
import com.lanrato.h5gamessdk.model.UserInformation;
import com.lanrato.h5gamessdk.view.ExitDialog;
import com.lanrato.h5gamessdk.view.LogoutDialog;
import com.branefen.baselibs.images.FileUtils;
import com.branefen.baselibs.notch.NotchScreenManager;
import com.branefen.baselibs.utils.ApplicationPrefUtils;
import com.branefen.baselibs.utils.CommonUtils;
import com.branefen.baselibs.utils.Logger;
import com.branefen.baselibs.utils.ResourceMan;
import com.branefen.baselibs.utils.SDKUtil;
import com.branefen.baselibs.utils.StringVerifyUtil;

import org.json.JSONObject;

public class SQGamesSDKImpl {
    public static final String TAG = SQGamesSDKImpl.class.getSimpleName();

    /**
     * Root content view of the current Activity, refreshed each time the user-center menu opens
     * and used as the popup's anchor.
     */
    private ViewGroup mParentView;
    /**
     * Reused across calls only while it is still showing; logout clears it so the next open builds
     * a fresh dialog.
     */
    private FloatDialog floatDialog = null;
    /**
     * Static, so the last pay payload is shared by every instance and overwritten on each
     * sdkGamePay call.
     */
    protected static String payDataInfo;

    public SQGamesSDKImpl() {

    }

    //sdk初始化
    public void sdkInit(final Activity activity, final BaseGameSDKCallback callback) {
        // The init callback gets success synchronously with code 10000 and an empty Bundle, before
        // the config, reporting and third-party login setup below has run.
        CallbackManager.getInstance().setCallback(1, callback);
        SDKTrackerManager.getInstance(activity).init();
        callback.onSuccess(10000, new Bundle());

        SQEventManager.enableEvent();
        InitConfigManager.getInstance().init(activity);
        ThirdDataReportManager.getInstance(activity).init(activity);

        SDKAppManager.getInstance().initThirdLoginCallback(activity.getApplication());
        // Only the pre-login and init hooks are overridden; each is turned into an SQEventManager
        // event.
        ThirdLoginManager.getInstance().setThirdLoginCallBacK(new ThirdLoginManager.ThirdLoginCallBackAdapter() {
            @Override
            public void preLoginStart() {
                SQEventManager.postEvent(SQEventManager.EVENT_LOGIN_SHANYAN_PRELOGIN);
            }

            @Override
            public void initStart() {
                SQEventManager.postEvent(SQEventManager.EVENT_LOGIN_SHANYAN_INIT);
            }
        });
        ThirdLoginManager.getInstance().init(activity.getApplication());

        LoginManager.getInstance().checkGuest(activity, null);

        //刘海屏检测
        try {
            NotchScreenManager.getInstance(activity).initCheckNotchScreen(activity);
        } catch(Exception e) {
            e.printStackTrace();
        }

        //100ms后初始化账号
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AccountManager.getInstance().initAccount();
            }
        },100);

        //重置防沉迷标识
        AntiAddictionManager.getInstance().setEnterGame(false);
    }

    //登录
    public void sdkLogin(final Activity activity, final BaseGameSDKCallback callback) {
        // The login callback is only stored here; this method never calls it, because the result
        // comes from SDKLoginActivity.
        CallbackManager.getInstance().setCallback(2, callback);
        String app_pst = ApplicationPrefUtils.getString(activity, "app_pst", "");
        // A stored "app_pst" token means an earlier login: the login screen is opened with
        // hasLogin=true and the saved display account, otherwise with no extras.
        if (StringVerifyUtil.isEmpty(app_pst)) {  // 没有登录令牌，进入登陆页面
            Intent intent1 = new Intent(activity, SDKLoginActivity.class);
            activity.startActivity(intent1);
        } else {  // 有登录令牌，带上账号进入登陆页面
            String loginAccount = ApplicationPrefUtils.getString(activity, "SHOW_ACCOUNT", "");
            Intent intent2 = new Intent(activity, SDKLoginActivity.class);
            intent2.putExtra("hasLogin", true);
            intent2.putExtra("userName", loginAccount);
            activity.startActivity(intent2);
        }
    }

    //登录，下次自动登录返回登录界面时调用
    public void sdkBackLoginViewListener(final BaseGameSDKCallback callback) {
        // The game's callback is wrapped so that a success first resets the login type to "none";
        // failures pass through unchanged.
        CallbackManager.getInstance().setCallback(6, new BaseGameSDKCallback() {
            @Override
            public void onSuccess(int code, Bundle bundle) {
                LoginTypeManager.setLoginType("none");
                callback.onSuccess(code, bundle);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }
        });
    }

    //充值
    public void sdkGamePay(final Activity activity, String payData, final BaseGameSDKCallback callback) {
        CallbackManager.getInstance().setCallback(5, callback);
        // Starts as the raw string; if payData parses as JSON, it is replaced by its "paydata"
        // field, or kept whole when that field is absent.
        payDataInfo = payData;

        try{
            JSONObject object = new JSONObject(payData);
            payDataInfo = object.optString("paydata", payData);
        }catch (Exception e){
            Logger.e("[paydata]数据解析异常");
        }

        Logger.i(TAG, "---------sqSDKGamePay------------");

        //获取登录账号和令牌
        String loginAccount = ApplicationPrefUtils.getString(activity, "login_account", "");
        String token = ApplicationPrefUtils.getString(activity, "app_pst", "");

        String gameId = UserInformation.getInstance().getAppid();

        // payData is percent-encoded twice, so a space becomes "%20" and then "%2520"; the comment
        // says the reader decodes twice. The other parameters are appended once-encoded by
        // appendQueryParameter.
        Uri.Builder uriBuilder = Uri.parse(UrlManager.getInstance().getUrlOfPay() + "?payData=" + Uri.encode(Uri.encode(payDataInfo))).buildUpon(); // 读取时会解码两次
        uriBuilder.appendQueryParameter("user_token", token);
        uriBuilder.appendQueryParameter("login_account", loginAccount);
        uriBuilder.appendQueryParameter("version_name", "3.23.5");
        uriBuilder.appendQueryParameter("game_id", gameId);
        uriBuilder.appendQueryParameter("is_sq", AccountManager.getInstance().isShowLogo() ? "1" :"2");

        String payURL = uriBuilder.toString();
        String disDataInfo = "";
        try{
            JSONObject object = new JSONObject(payData);
            // optString gives "" when "distribute" is missing; if payData is not JSON the catch
            // leaves disDataInfo as "".
            disDataInfo = object.optString("distribute");
        }catch (Exception e){
            Logger.e("[distribute]数据解析异常");
        }
        PayManager.getInstance().setDistributePayData(disDataInfo);
        PayManager.getInstance().setPayUrl(payURL);


        // The real payment starts here; everything below only serves the simulated-purchase
        // report.
        PayManager.getInstance().goPay(payURL);

        //处理充值
        String money = "6";
        // money defaults to "6". If reading the file or decoding throws, the catch falls through
        // and reportPurchase runs with "6". If the file content is anything but "1", the method
        // returns before reporting.
        try {
            // fake pay模拟支付状态
            String payFakeToggle = FileUtils.readFile((Activity)SDKAppManager.getInstance().getContext(), "jrtt_simulate_file.cfg");
            Logger.i("充值, fake pay state:"+payFakeToggle);
            if ( !  "1".equals(payFakeToggle)){
                return;
            }
            // The simulated path expects payDataInfo to be Base64 of a JSON object; optString
            // yields "" when it has no "money" key.
            String base64Data = new String(Base64.decode(payDataInfo.getBytes(), Base64.NO_WRAP));
            JSONObject object = new JSONObject(base64Data);
            money = object.optString("money");
        } catch (Exception e){
            e.printStackTrace();
        }

        boolean ret2 = ThirdDataReportManager.getInstance(activity).reportPurchase(true, money);
        if (ret2) {
            // The toast appears only when reportPurchase returns true.
            Toast.makeText(activity, "成功发送充值模拟数据！"+money+"元", Toast.LENGTH_LONG).show();
        }
    }

    //设置用户角色信息
    public void sdkReportRoleInfo(Activity activity, Bundle params) {
        if (params == null) {
            return;
        }
        // getInt returns 0 when "dataType" is missing, and 0 matches no branch below, so nothing
        // is reported.
        int type = params.getInt("dataType");
        Logger.i("sdkReportRoleInfo(), type:" + type);

        // The checks are independent ifs, so type 1002 goes both to the server-data report and to
        // the third-party report below, while 1004 goes only to the third-party report.
        if (type == 1001 || type == 1002) {
            DataReportManager.getInstance().reportEnterGameServerData(activity,params,type);
        } else if (type == 1003 || type == 1000) {
            DataReportManager.getInstance().reportEnterGameData(activity, params,type);
        }

        if(type == 1002) {
            ThirdDataReportManager.getInstance(activity).reportGameData(1002, params);
        }

        if(type == 1004) {
            ThirdDataReportManager.getInstance(activity).reportGameData(1004, params);
        }

        if(type == 3000) {
            //通用数据提交
            DataReportManager.getInstance().reportCustomEvent(activity,params);
        }
    }

    //注销，不弹确认框
    public void sdkLogout(final Activity activity, final BaseGameSDKCallback callback) {
        sdkLogout(activity,false,callback);
    }

    //注销
    public void sdkLogout(final Activity activity, boolean showConfirmDialog,final BaseGameSDKCallback callback) {
        // Every logout path reports through this wrapper, which resets the login type to "none" on
        // success before forwarding to the game.
        final BaseGameSDKCallback sdkCallback = new BaseGameSDKCallback() {
            @Override
            public void onSuccess(int code, Bundle bundle) {
                //注销成功后重置登录类型
                LoginTypeManager.setLoginType("none");
                callback.onSuccess(code, bundle);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }
        };
        CallbackManager.getInstance().setCallback(4, sdkCallback);

        if (showConfirmDialog) {
            LogoutDialog alert = new LogoutDialog(activity, new LogoutDialog.Callback() {
                @Override
                public void onConfirm() {
                    sdkRealLogout(activity,sdkCallback);
                }

                @Override
                public void onCancel() {
                    // Cancelling the confirmation dialog reports failure code -10005 and leaves
                    // the user logged in.
                    sdkCallback.onFailure(-10005,"logout cancel!");
                }
            });
            alert.show();
        } else {
            sdkRealLogout(activity,sdkCallback);
        }
    }

    /**
     * The floating view is destroyed and the dialog reference dropped before the login check, so
     * they are torn down even when logout then fails with -10003.
     */
    private void sdkRealLogout(final Activity activity,final BaseGameSDKCallback callback){
        Logger.i("sdkLogout , onConfirm ~");
        FloatViewManager.getInstance().destroyFloatView();

        floatDialog = null;

        if (!UserInformation.getInstance().isLogin()) {
            callback.onFailure(-10003,
                    activity.getString(ResourceMan.getStringId(activity, SDKAppManager.getInstance().getResName("SDK_NOT_LOGIN"))));
            return;
        }

        // The local login flag is cleared before LoginManager.logout runs, so the user counts as
        // logged out even if the logout call later fails.
        UserInformation.getInstance().setLogin(false);
        LoginManager.getInstance().logout(activity,callback);

        //重置防沉迷标识
        AntiAddictionManager.getInstance().setEnterGame(false);
    }

    //打开用户中心
    public void sdkOpenUserCenter(final Activity activity, int index) {
        Logger.i("sdkOpenUserCenter");

        // index is passed on but openUserCenterFloatMenu does not read it.
        openUserCenterFloatMenu(activity, index);
    }

    // 打开用户中心悬浮菜单
    private void openUserCenterFloatMenu(final Activity activity, int index) {
        // Login is checked with UserInformation here, while openUserCenterUrl checks the stored
        // token instead.
        if (!UserInformation.getInstance().isLogin()) {
            CommonUtils.showToast(activity, "请先登录");
            return;
        }
        // A dialog that is still showing is kept and the show step below is skipped; otherwise a
        // new dialog is built for this Activity.
        if (floatDialog == null || !floatDialog.isShowing()) {
            floatDialog = new FloatDialog(activity, null);
        }
        // The decor view's first child serves as the parent view for the popup, which is shown
        // centred with no offset.
        mParentView = (ViewGroup)((ViewGroup)activity.getWindow().getDecorView()).getChildAt(0);

        if (!floatDialog.isShowing()) {
            floatDialog.updateTransitionState(true);
            floatDialog.showAtLocation(mParentView, Gravity.CENTER, 0, 0);
        }

    }

    // 打开用户中心网页
    private void openUserCenterUrl(final Activity activity, int index) {

        // An empty or missing token shows the login prompt and opens no page.
        String token = ApplicationPrefUtils.getString(activity, "app_pst", "");
        if (TextUtils.isEmpty(token)) {
            CommonUtils.showToast(activity, "请先登录");
            return;
        }

        String url = UrlManager.getInstance().getFloatViewURL(activity, index);
        UrlManager.getInstance().startWebView(activity, url, "", new Bundle());
    }

    //进入绑定手机界面
    public void sqBindPhone(final Activity activity, final BaseGameSDKCallback callback) {
        // Stores the bind-phone callback in slot 7; this method itself only opens the page.
        CallbackManager.getInstance().setCallback(7, callback);

        String url = UrlManager.getInstance().getFloatViewURL(activity, 1);
        // Joined with "&", so it relies on the float-view URL already having a query string.
        url = url + "&userPage=bindPhone";
        UrlManager.getInstance().startWebView(activity, url, "绑定手机", new Bundle());
    }

    public void sdkLoadUrl(final Activity activity,String url,String title,Bundle bundle){
        // Null and empty URLs are both rejected with a toast; otherwise the SDK parameters are
        // added before the web view opens.
        if (TextUtils.isEmpty(url)){
            CommonUtils.showToast(activity,"不支持加载空链接！");
            return;
        }
        String urlStr = UrlManager.getInstance().appendParams2WebUrl(activity, url);
        UrlManager.getInstance().startWebView(activity,urlStr,title,bundle);
    }

    public void onCreate(Activity activity) {
        Logger.i("sq onCreate() ~");
        ThirdDataReportManager.getInstance(activity).reportLaunch();
    }

    public void onStart(Activity activity) {

    }

    public void onRestart(Activity activity) {

    }

    public void onResume(Activity activity) {
        displayFloatView(activity);
    }

    /**
     * Synchronized on this instance, so show and hide calls from different threads run one at a
     * time.
     */
    public synchronized void displayFloatView(final Activity activity) {
        FloatViewManager.getInstance().showFloatView(activity);
    }

    public synchronized void hideFloatView(final Activity activity) {
        FloatViewManager.getInstance().hideFloatView();
    }

    public void onPause(Activity activity) {
        hideFloatView(activity);
    }

    public void onStop(Activity activity) {

    }

    public void onDestroy(Activity activity) {
        // Destroys rather than hides; the next onResume asks FloatViewManager to show the float
        // view again.
        FloatViewManager.getInstance().destroyFloatView();
    }

    /**
     * 退出游戏
     */
    public void exit(final Activity activity, final BaseGameSDKCallback callback) {
        // With a null or non-running Activity the method returns without showing the dialog or
        // calling the callback.
        if (activity == null || !SDKUtil.isActivityRunning(activity)) {
            return;
        }

        ExitDialog exitDialog = new ExitDialog(activity, new ExitDialog.Callback() {
            @Override
            public void onConfirm() {
                ThirdDataReportManager.getInstance(activity).reportExit();

                // The exit report goes out first; the game's success callback (code 0, empty
                // Bundle) runs 600 ms later on the main thread.
                new Handler(Looper.getMainLooper()).postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(0, new Bundle());
                            }
                        }, 600);
            }

            // Cancel leaves the game running and never calls the callback.
            @Override
            public void onCancel() {
            }

        });

        // 显示退出dialog
        exitDialog.show();
    }
}

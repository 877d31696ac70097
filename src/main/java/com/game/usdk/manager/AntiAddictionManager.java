package com.game.usdk.manager;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.game.usdk.GameUSDK;
import com.game.usdk.UrlConfig;
import com.game.usdk.weidget.GameUSDKAgreementDialog;
import com.game.usdk.weidget.GameUSDKAntiAddictionDialog;
import com.game.usdk.weidget.GameUSDKInRealNameDialog;
import com.game.usdk.weidget.GameUSDKRealNameDialog;
import com.game.usdk.xutils.http.net.SDKNetworkApi;
import com.game.usdk.xutils.http.net.SDKNetworkCallback;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.game.usdk.xutils.tools.utils.DBUtil;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 合规协议、实名认证与防沉迷
 */
public class AntiAddictionManager {

    private static final int AUTH_PUSH_TIME_INTERVAL = 5 * 60;

    private static AntiAddictionManager instance;

    private GameUSDKRealNameDialog realNameDialog;
    /**
     * 登录验证返回的防沉迷推送参数
     */
    private String pushPdata = "";
    private Timer timer;
    private TimerTask authPushTimerTask;

    private AntiAddictionManager() {
    }

    public static AntiAddictionManager getInstance() {
        if (instance == null) {
            instance = new AntiAddictionManager();
        }
        return instance;
    }

    /**
     * 合规协议弹窗，已同意过则直接继续
     */
    public void showAgreementDialog(Context context, GameUSDKAgreementDialog.AgreementDialogCallback callback) {
        if (DBUtil.getBoolean(context, "db_usdk_game", "key_sp_agreement_ok", false)) {
            callback.onConfirm();
            return;
        }
        GameUSDKAgreementDialog agreementDialog = new GameUSDKAgreementDialog(context);
        agreementDialog.setAgreementDialogListn(callback);
        agreementDialog.show();
    }

    /**
     * 协议地址
     *
     * @param flag 1：隐私政策；2：用户协议；3：注销帐号；4：修改个人信息
     */
    public String getUserAgreementUrl(int flag) {
        return UrlConfig.URL_AGREEMENT
                + "&game_id=" + GameUSDK.getInstance().getSQGameId()
                + "&c_game_id=" + GameUSDK.getInstance().getGameChannel().c_game_id
                + "&from_sdk=" + flag;
    }

    public void setPushPdata(String pdata) {
        this.pushPdata = pdata;
    }

    /**
     * 实名认证弹窗
     *
     * @param force 是否必须实名（登录时必须，支付时可关闭）
     */
    public void showFXRealNameAuthDialog(boolean force, GameUSDKRealNameDialog.DialogDismissCallback callback) {
        showFXRealNameAuthDialog(force, true, callback);
    }

    /**
     * @param force        是否必须实名
     * @param canInRealName 是否可以转到游戏内实名
     */
    public void showFXRealNameAuthDialog(boolean force, boolean canInRealName, GameUSDKRealNameDialog.DialogDismissCallback callback) {
        EventManager.postEvent(EventManager.Event.EVENT_POLYMERIZATION_REALNAME_SHOW, null);
        if (realNameDialog == null) {
            realNameDialog = new GameUSDKRealNameDialog(GameUSDK.getInstance().getContext());
        }
        if (!realNameDialog.isShowing()) {
            realNameDialog.show();
        }
        realNameDialog.setForce(force);
        realNameDialog.setInRealNameEnable(canInRealName);
        realNameDialog.setDismissListn(callback);
    }

    /**
     * 提交实名认证（姓名、身份证号）
     */
    public void realNameAuthRequest(Context context, String realName, String idCard,
                                    final GameUSDKRealNameDialog.RealNameAuthCallBack callBack) {
        EventManager.postEvent(EventManager.Event.EVENT_POLYMERIZATION_REALNAME_VERIFY, null);
        HashMap<String, String> params = DataReportManager.baseParams(context);
        params.put("login_account", GameUSDK.getInstance().getGameUser().getUname());
        params.put("user_token", GameUSDK.getInstance().getGameUser().getToken());
        params.put("name", realName);
        params.put("idcard", idCard);
        new SDKNetworkApi(context, true).postRequest(UrlConfig.URL_AUTH_REALNAME, params, new SDKNetworkCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                EventManager.postEvent(EventManager.Event.EVENT_POLYMERIZATION_REALNAME_SUCCESS, null);
                callBack.authSuccess(msg);
            }

            @Override
            public void onError(int code, String msg, String data) {
                EventManager.postEvent(EventManager.Event.EVENT_POLYMERIZATION_REALNAME_FAILED, null);
                callBack.authFail(msg);
            }

            @Override
            public void onNetError(String errorMsg) {
                callBack.authFail(errorMsg);
            }
        });
    }

    /**
     * 游戏内实名弹窗
     */
    public void showInRealNameAuthDialog(GameUSDKInRealNameDialog.OnRealNameResultListener listener) {
        GameUSDKInRealNameDialog inRealNameDialog = new GameUSDKInRealNameDialog(GameUSDK.getInstance().getContext());
        inRealNameDialog.setOnRealNameResultListener(listener);
        inRealNameDialog.show();
    }

    /**
     * 防沉迷弹窗
     *
     * @param showOkView true：我知道了；false：切换帐号
     */
    public void showAntiAddictionDialog(boolean showOkView, String title, String content, String desc,
                                        GameUSDKAntiAddictionDialog.DialogDismissCallback callback) {
        GameUSDKAntiAddictionDialog antiAddictionDialog = new GameUSDKAntiAddictionDialog(GameUSDK.getInstance().getContext());
        antiAddictionDialog.show();
        antiAddictionDialog.setTitle(title);
        antiAddictionDialog.setContent(content);
        antiAddictionDialog.setDesc(desc);
        antiAddictionDialog.setShowOkView(showOkView);
        antiAddictionDialog.setDismissListn(callback);
    }

    public void showAntiAddictionTipsConformDialog(String tips) {
        GameUSDKAntiAddictionDialog tipsDialog = new GameUSDKAntiAddictionDialog(GameUSDK.getInstance().getContext());
        tipsDialog.show();
        tipsDialog.setTitle("");
        tipsDialog.setContent("");
        tipsDialog.setTipsConform(tips);
    }

    /**
     * 登录后定时拉取防沉迷状态
     */
    public void startAddictionAuthPush(final Context context, String pdata, final AntiAddictionRequestCallBack callBack) {
        if (!TextUtils.isEmpty(pdata)) {
            pushPdata = pdata;
        }
        if (authPushTimerTask != null) {
            LoggerU.w("addiction auth push is running, ignore!");
            return;
        }
        authPushTimerTask = new TimerTask() {
            @Override
            public void run() {
                requestAddictionAuth(context, callBack);
            }
        };
        if (timer == null) {
            timer = new Timer("usdk_addiction_auth");
        }
        timer.schedule(authPushTimerTask, 1000, AUTH_PUSH_TIME_INTERVAL * 1000);
    }

    private void requestAddictionAuth(Context context, final AntiAddictionRequestCallBack callBack) {
        HashMap<String, String> params = DataReportManager.baseParams(context);
        params.put("login_account", GameUSDK.getInstance().getGameUser().getUname());
        params.put("user_token", GameUSDK.getInstance().getGameUser().getToken());
        params.put("pdata", pushPdata);
        params.put("sid", DataReportManager.getInstance().getServerId());
        DataReportManager.post(context, UrlConfig.URL_AUTH_ANTI_ADDICATION, params,
                new DataReportManager.ReportCallback("addiction auth push") {
                    @Override
                    public void onSuccess(int code, String msg, String data) {
                        super.onSuccess(code, msg, data);
                        JSONObject dataObj = JSON.parseObject(data);
                        if (dataObj == null) {
                            return;
                        }
                        if ("1".equals(dataObj.getString("xwsm"))) {
                            callBack.showRealNameView();
                        } else if ("1".equals(dataObj.getString("xfcn"))) {
                            cancelAddictionAuthTimerTask();
                            showAntiAddictionDialog(false, dataObj.getString("swtxt"),
                                    dataObj.getString("swcot"), dataObj.getString("swal"), null);
                        }
                    }
                });
    }

    public void cancelAddictionAuthTimerTask() {
        if (authPushTimerTask != null) {
            LoggerU.w("addiction auth push is cancel!");
            authPushTimerTask.cancel();
            authPushTimerTask = null;
        }
    }

    public interface AntiAddictionRequestCallBack {
        void showRealNameView();
    }
}

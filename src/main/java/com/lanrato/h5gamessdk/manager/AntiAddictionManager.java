/*
 * Drives real-name verification and play-time limit prompts for the logged-in account.
 * startAuthPush schedules a repeating timer task that calls requestAuthController. That method
 * posts account, game and server fields plus an MD5 signature, and hands the response's data
 * object to processAntiResponseData. processAntiResponseData picks which of two lazily created,
 * reused dialogs to show and in which state. realNameAuthRequest submits the name and ID number
 * and stores the returned app_pst and xncd in preferences, which later config requests read back.
 * cancelAuthConfigTimerTask stops the schedule and clears the per-account first-request flag.
 */
package com.lanrato.h5gamessdk.manager;

import android.content.Context;
import android.text.TextUtils;

import com.lanrato.h5gamessdk.model.UserInformation;
import com.lanrato.h5gamessdk.view.SQAntiAddictionDialog;
import com.lanrato.h5gamessdk.view.SQRealNameDialog;
import com.branefen.baselibs.network.DataCallback;
import com.branefen.baselibs.network.DoRequestUtils;
import com.branefen.baselibs.network.model.RequestModel;
import com.branefen.baselibs.utils.ApplicationPrefUtils;
import com.branefen.baselibs.utils.CommonUtils;
import com.branefen.baselibs.utils.EncUtil;
import com.branefen.baselibs.utils.Logger;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Description : 实名和防沉迷相关内容实现类
 */
public class AntiAddictionManager {

    /**
     * Polling period in seconds; it is multiplied by 1000 when scheduled, so 5 * 60 = 300 s
     * becomes a 300000 ms period.
     */
    private static final int AUTH_CONFIG_TIME_INTERVAL = 5 * 60;

    /**
     * Appended after xncd and the timestamp before MD5 hashing to form the atsin signature in
     * requestAuthController.
     */
    private static final String KEY_ANTI_ADDCTION_API = "YOUR_ANTI_ADDICTION_API_KEY";

    private static AntiAddictionManager instance;
    /**
     * 是否显示实名弹窗
     */
    private boolean isShowRealNameAuthDialog = false;
    /**
     * 是否显示防沉迷弹窗
     */
    private boolean isShowTimeLimitDialog = false;
    /**
     * 标记是否进入游戏
     */
    private boolean isEnterGame = false;
    /**
     * Created on first use and then reused, so state and dismiss listener set on it carry over
     * between showings.
     */
    private SQRealNameDialog realNameDialog;
    /**
     * Created on first use and reused; title, content, desc and state stay set until the next call
     * overwrites them.
     */
    private SQAntiAddictionDialog antiAddictionDialog;
    /**
     * 请求防沉迷控制开关的标志，按账号标记，值为1表示已请求
     */
    private HashMap<String, Integer> reqCtrFlagByAccountMap = new HashMap<>();

    /**
     * 当前登录账号
     */
    private String mCurrentLoginAccount = "";
    // 防沉迷定时任务对象
    private Timer timer = new Timer("sdk_addiction_auth");
    // 防沉迷定时任务
    private TimerTask authConfigTimerTask;

    /**
     * Set only when a task is scheduled and cleared only in cancelAuthConfigTimerTask;
     * startAuthPush checks it to avoid a second task.
     */
    private boolean isAuthConfigTimerRunning = false;

    private AntiAddictionManager() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AntiAddictionManager getInstance() {
        if (instance == null){
            instance = new AntiAddictionManager();
        }
        return instance;
    }

    /**
     * 开始防沉迷定时拉取配置
     *
     * @param context 上下文
     */
    public void startAuthPush(final Context context) {
        // A repeat call while a task is scheduled returns early, so only one polling task exists
        // and the ON event is not posted twice.
        if (isAuthConfigTimerRunning) {
            Logger.w("authConfigTimer is Running, ignore!");
            return;
        }
        SQEventManager.postEvent(SQEventManager.EVENT_ANTI_ADDICTION_ON);
        //每5分钟进行一次认证配置拉取
        authConfigTimerTask = new TimerTask() {
            @Override
            public void run() {
                requestAuthController(context);
            }
        };
        // The field is initialized at declaration and is not set to null in this class, so the
        // named timer is normally reused.
        if (timer == null) {
            timer = new Timer();
        }
        Logger.i("startAuthPush() ...");
        isAuthConfigTimerRunning = true;
        // First fetch after 1000 ms, then every AUTH_CONFIG_TIME_INTERVAL * 1000 = 300000 ms; each
        // run executes on the Timer's own thread.
        timer.schedule(authConfigTimerTask, 1000, AUTH_CONFIG_TIME_INTERVAL * 1000);
    }


    /**
     * @param context              上下文
     * @param needSendCoupon       是否需要发送优惠券
     * @param realName             真实姓名
     * @param idCard               身份证
     * @param realNameAuthCallBack 实名结果的回调
     */
    public void realNameAuthRequest(final Context context, boolean needSendCoupon, String realName, String idCard, final SQRealNameDialog.RealNameAuthCallBack realNameAuthCallBack) {
        // A null context returns without touching realNameAuthCallBack, so the caller gets neither
        // authSuccess nor authFail.
        if (context == null) {
            return;
        }
        Logger.i("realNameAuthRequest needSendCoupon:" + needSendCoupon);
        DataCallback<JSONObject> dataCallback = new DataCallback<JSONObject>() {

            @Override
            public void callbackSuccess(JSONObject paramObject) {
                if (paramObject == null) {
                    return;
                }
                String authResponse = paramObject.toString();
                Logger.i("realNameAuthRequest success:" + authResponse);
                int code = paramObject.optInt("code");
                String msg = paramObject.optString("msg", "");

                // Codes 1 and 105 both count as success; any other code, including 0 when code is
                // absent (the optInt default), goes to authFail with the server msg.
                if (code != 1 && code != 105) {
                    Logger.e("实名认证失败：" + msg);
                    realNameAuthCallBack.authFail(msg);
                } else {
                    // authSuccess fires before data is parsed, so an exception while reading data
                    // only skips the preference writes and the coupon check.
                    realNameAuthCallBack.authSuccess(msg);
                    // 解析数据成功后，保存核心字段app_pst
                    try {
                        JSONObject jsonData = paramObject.optJSONObject("data");
                        String appPst = jsonData.optString("app_pst");
                        String xncd = jsonData.optString("xncd");
                        // Stored values are read back later: app_pst by the next
                        // realNameAuthRequest, xncd by requestAuthController for its request and
                        // its signature.
                        ApplicationPrefUtils.setString(context, "app_pst", appPst);
                        ApplicationPrefUtils.setString(context, "xncd", xncd);

                        String sendRes = jsonData.optString("send_res", "0");
                        // The coupon callback fires only when send_res is the string 1; an absent
                        // send_res defaults to 0 and no coupon callback fires.
                        if ("1".equals(sendRes)) {
                            realNameAuthCallBack.couponSendSuccess("");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void callbackError(String errorInfo) {
                Logger.e("实名认证失败：" + errorInfo);
                realNameAuthCallBack.authFail(errorInfo);
            }
        };
        String appPst = ApplicationPrefUtils.getString(context, "app_pst", "");
        HashMap<String, Object> hashMapReq = new HashMap<String, Object>();
        // The account is sent unencrypted here, while requestAuthController passes it through
        // EncUtil.enc.
        hashMapReq.put("login_account", UserInformation.getInstance().getmUser().getLogin_account());
        hashMapReq.put("st", 1);
        hashMapReq.put("name", EncUtil.enc(realName));
        hashMapReq.put("idcard", EncUtil.enc(idCard));
        hashMapReq.put("app_pst", appPst);
        hashMapReq.put("callback", "");
        hashMapReq.put("platform_id", 11);
        hashMapReq.put("game_id", UserInformation.getInstance().getData_game_id());
        hashMapReq.put("sub_game_id", UserInformation.getInstance().getData_c_game_id());
        hashMapReq.put("sdkVersion", "3.23.5");
        // from is 1 when a coupon should be sent, otherwise an empty string.
        hashMapReq.put("from", needSendCoupon ? "1" : "");//是否需要发放优惠券
        RequestModel requestModel = new RequestModel(UrlManager.getInstance().getUrlByName("URL_REALNAME_AUTH"), context, hashMapReq, true);
        // Uses the short-timeout request variant, unlike requestAuthController.
        DoRequestUtils.doRequestWithShortTimeout(context, dataCallback, requestModel);
    }

    /**
     * 拉取防沉迷配置
     *
     * @param context 上下文
     */
    public synchronized void requestAuthController(final Context context) {
        // Runs under the instance lock it shares with cancelAuthConfigTimerTask, so the account
        // read and flag write below do not interleave with a cancel.
        Logger.i("requestAuthController() ...");
        DataCallback<JSONObject> dataCallback = new DataCallback<JSONObject>() {

            @Override
            public void callbackSuccess(JSONObject paramObject) {
                if (paramObject == null) {
                    return;
                }
                String data = paramObject.toString();
                Logger.i("requestAuthController success:" + data);
                JSONObject jsonData = paramObject.optJSONObject("data");
                // A null dismiss callback is passed, so a real-name dialog shown from polling
                // keeps whatever listener it already had.
                processAntiResponseData(jsonData, null);
            }

            @Override
            public void callbackError(String errorInfo) {
                // Failures are only logged; the timer keeps running, so the next attempt comes one
                // period later.
                Logger.e("防沉迷配置请求失败：" + errorInfo);
            }
        };
        String xncd = ApplicationPrefUtils.getString(context, "xncd", "");
        String gxid = ApplicationPrefUtils.getString(context, "gxid", "");
        // Unix seconds; the same string goes into time_stamp and into the atsin hash, so both must
        // change together.
        String timeStamp = "" + System.currentTimeMillis() / 1000;
        // Refreshed on every request, so cancelAuthConfigTimerTask removes the flag of the account
        // polled last.
        mCurrentLoginAccount = UserInformation.getInstance().getmUser().getLogin_account();

        HashMap<String, Object> hashMapReq = new HashMap<String, Object>();
        hashMapReq.put("login_account", EncUtil.enc(mCurrentLoginAccount));
        hashMapReq.put("xncd", xncd);
        hashMapReq.put("platform_id", 11);
        hashMapReq.put("game_id", UserInformation.getInstance().getData_game_id());
        hashMapReq.put("sub_game_id", UserInformation.getInstance().getData_c_game_id());
        hashMapReq.put("sub_game_num", UserInformation.getInstance().getData_fx_c_game_id());
        hashMapReq.put("game_server_id", "" + DataReportManager.getInstance().getServerId());
        hashMapReq.put("game_server_name", "" + DataReportManager.getInstance().getServerName());
        hashMapReq.put("sdkVersion", "3.23.5");
        hashMapReq.put("time_stamp", timeStamp);
        hashMapReq.put("is_client", 1);
        // entering is 1 until setEnterGame(true) takes effect, then 0.
        hashMapReq.put("entering", isEnterGame ? 0 : 1);
        hashMapReq.put("gxid", gxid);
        hashMapReq.put("iadr", 0);
        hashMapReq.put("sqlg", AccountManager.getInstance().isShowLogo() ? 1 : 0);
        // MD5 of xncd, timeStamp and the key concatenated in that order; for example xncd "ab" and
        // timestamp "100" hash "ab100" followed by the key.
        hashMapReq.put("atsin", CommonUtils.getMd5EncryptionStr(xncd + timeStamp + KEY_ANTI_ADDCTION_API));
        // ruif is computed before the flag is stored below, so an account's first request sends 1
        // and later ones send 0 until a cancel removes the flag.
        hashMapReq.put("ruif", isAccountFirstRequestAntiAddictionCtr(mCurrentLoginAccount) ? 1 : 0);
        hashMapReq.put("nut", 1001);
        hashMapReq.put("referer", UserInformation.getInstance().getData_referer());
        hashMapReq.put("referer_param", UserInformation.getInstance().getData_referer_param());
        hashMapReq.put("ad_param", UserInformation.getInstance().getData_adparam());
        hashMapReq.put("ad_type", UserInformation.getInstance().getData_adtype());
        hashMapReq.put("bid", UserInformation.getInstance().getData_adbid());
        hashMapReq.put("lid", "");
        RequestModel requestModel = new RequestModel(UrlManager.getInstance().getUrlByName("URL_ANTI_ADDICTION_PUSH"), context, hashMapReq, false);
        DoRequestUtils.doRequest(context, dataCallback, requestModel);

        // The flag is set as soon as the request is issued, whether or not it later succeeds.
        if (reqCtrFlagByAccountMap != null) {
            reqCtrFlagByAccountMap.put(mCurrentLoginAccount, 1);
        }
    }

    /***
     * 防沉迷配置拉取成功后，对拉去到的配置进行解析处理，根据解析结果进行对应的弹窗提示
     * @param jsonData  需要处理的Json数据
     * @param dismissCallback 弹窗消失的回调
     * @return true 代表处理过程中显示了实名相关弹窗，false 没有显示实名弹窗
     */
    public boolean processAntiResponseData(JSONObject jsonData, final SQRealNameDialog.DialogDismissCallback dismissCallback) {
        // A null data object shows nothing and reports false.
        if (jsonData == null) {
            return false;
        }
        boolean isShowRealNameDialog = false;
        try {
            // Stays 0 when usrif is absent or fails to parse, so the real-name dialog is then made
            // non-cancellable at the end.
            int canCancel = 0;

            String realNameError = jsonData.optString("smerr");
            String realName = jsonData.optString("xwsm");
            String antiAddictionAuth = jsonData.optString("xfcn");
            String title = jsonData.optString("swtxt");
            String content = jsonData.optString("swcot");
            String desc = jsonData.optString("swal");
            String userInfo = jsonData.optString("usrif", "");

            // usrif carries a nested JSON string; its parse errors are caught here so the smerr,
            // xwsm and xfcn checks below still run.
            if (!TextUtils.isEmpty(userInfo)) {
                JSONObject userInfoJson;
                try {
                    userInfoJson = new JSONObject(userInfo);
                    // rena 0 opens the real-name dialog; otherwise adlt 0 opens the time-limit
                    // dialog; missing keys default to 1 and show nothing.
                    int isRealName = userInfoJson.optInt("rena", 1); // 1为已经实名
                    int isAdult = userInfoJson.optInt("adlt", 1); //1成年  0未成年
                    canCancel = userInfoJson.optInt("ccls", 0);// 0不可取消，1可以取消

                    if (isRealName == 0) {
                        isShowRealNameDialog = true;
                        showRealNameAuthDialog(SQRealNameDialog.CODE_REALNAME_STATE_LOGIN_ONCE, dismissCallback);
                    } else if (isAdult == 0) {
                        showAntiAddictionDialog(SQAntiAddictionDialog.CODE_ANTIADDICTION_STATE_LOGIN_ONCE, title, content, desc, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //优先处理强制实名，命中后直接返回
            if ("1".equals(realNameError)) {
                // Returning here skips the canCancel step below, so for smerr 1 or 2 the dialog's
                // force flag is left as it was.
                isShowRealNameAuthDialog = true;
                isShowRealNameDialog = true;
                showRealNameAuthDialog(SQRealNameDialog.CODE_REALNAME_STATE_ZX_CANCEL, dismissCallback);
                return isShowRealNameDialog;
            } else if ("2".equals(realNameError)) {
                isShowRealNameAuthDialog = true;
                isShowRealNameDialog = true;
                showRealNameAuthDialog(SQRealNameDialog.CODE_REALNAME_STATE_ZX_FORCE, dismissCallback);
                return isShowRealNameDialog;
            } else if ("1".equals(realName)) {
                // xwsm and then xfcn are checked only when smerr is neither 1 nor 2, and at most
                // one branch of the chain runs; it may reuse a dialog already opened from usrif
                // with a new state.
                isShowRealNameAuthDialog = true;
                isShowRealNameDialog = true;
                showRealNameAuthDialog(SQRealNameDialog.CODE_REALNAME_STATE_FORCE_LIMIT, dismissCallback);
            } else if ("2".equals(realName)) {
                //防沉迷
                isShowRealNameAuthDialog = true;
                isShowRealNameDialog = true;
                showGuestTimeLimitDialog();
            } else if ("1".equals(antiAddictionAuth)) {
                isShowTimeLimitDialog = true;
                showAntiAddictionDialog(SQAntiAddictionDialog.CODE_ANTIADDICTION_STATE_FORCE_LIMIT, title, content, desc, null);
            }
            // Runs after any non-returning branch; with canCancel 0 the real-name dialog, if it
            // has been created, is set to force mode.
            if (canCancel == 0) { // 0不可取消，1可以取消
                setShowRealNameForce(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isShowRealNameDialog;
    }

    /**
     * 判断是否已请求过该账户的防沉迷控制开关
     *
     * @param loginAccount 登录账号
     * @return true表示未请求过，false为已请求过
     */
    private boolean isAccountFirstRequestAntiAddictionCtr(final String loginAccount) {
        // A missing key, a null value or a value below 1 all count as not yet requested; only a
        // stored value of 1 or more counts as requested.
        if (!reqCtrFlagByAccountMap.containsKey(loginAccount) ||
                reqCtrFlagByAccountMap.get(loginAccount) == null ||
                reqCtrFlagByAccountMap.get(loginAccount) < 1) {
            return true;
        }
        return false;
    }

    /**
     * 注销防沉迷定时拉取任务
     */
    public synchronized void cancelAuthConfigTimerTask() {
        // The OFF event is posted on every call, even when no task is scheduled.
        SQEventManager.postEvent(SQEventManager.EVENT_ANTI_ADDICTION_OFF);
        if (authConfigTimerTask != null) {
            Logger.w("AuthConfigTimerTask is cancel! ");
            // Only the task is cancelled; the Timer and its thread stay alive, so startAuthPush
            // can schedule a new task on it.
            authConfigTimerTask.cancel();
            authConfigTimerTask = null;
            isAuthConfigTimerRunning = false;
        }
        if (reqCtrFlagByAccountMap != null) {
            // Removing the last polled account's flag makes its next request send ruif 1 again.
            reqCtrFlagByAccountMap.remove(mCurrentLoginAccount);
        }
    }

    /**
     * 展示实名弹框
     */
    public void showRealNameAuthDialog(int state, SQRealNameDialog.DialogDismissCallback dismissCallback) {
        // The show event is posted on every call, including when the dialog is already visible.
        SQEventManager.postEvent(SQEventManager.EVENT_SHOW_REALNAME_DIALOG);
        if (realNameDialog == null) {
            realNameDialog = new SQRealNameDialog(SDKAppManager.getInstance().getContext());
        }
        if (!realNameDialog.isShowing()) {
            Logger.i("实名弹窗开始弹出：" + realNameDialog);
            realNameDialog.show();
        } else {
            Logger.w("实名弹窗已弹出，不再重复弹：" + realNameDialog);
        }
        // State is applied after show, so an already visible dialog switches to the new state in
        // place.
        realNameDialog.setState(state);
        // A null callback leaves the previously set listener in place.
        if (dismissCallback != null) {
            realNameDialog.setDismissListn(dismissCallback);
        }
    }

    /**
     * Has no effect until the real-name dialog has been created.
     */
    public void setShowRealNameForce(boolean force) {
        if (realNameDialog != null) {
            realNameDialog.setForce(force);
        }
    }

    public void showAntiAddictionDialog(int state, String title, String content, String desc, SQAntiAddictionDialog.DialogDismissCallback dismissCallback) {
        // Only the force-limit and guest-logout states post an event; other states, such as
        // login-once and tips, post none.
        if (state == SQAntiAddictionDialog.CODE_ANTIADDICTION_STATE_FORCE_LIMIT) {
            SQEventManager.postEvent(SQEventManager.EVENT_ANTI_ADDICTION_APPLY);
        } else if (state == SQAntiAddictionDialog.CODE_ANTIADDICTION_STATE_GUEST_TIME_LIMIT_LOGOUT) {
            SQEventManager.postEvent(SQEventManager.EVENT_ANTI_ADDICTION_APPLY_WITH_GUEST);
        }
        if (antiAddictionDialog == null) {
            antiAddictionDialog = new SQAntiAddictionDialog(SDKAppManager.getInstance().getContext());
        }
        if (!antiAddictionDialog.isShowing()) {
            antiAddictionDialog.show();
        }
        antiAddictionDialog.setTitle(title);
        antiAddictionDialog.setContent(content);
        antiAddictionDialog.setDesc(desc);

        antiAddictionDialog.setState(state);
        // Unlike the real-name dialog, the listener is always replaced, so passing null clears an
        // earlier one.
        antiAddictionDialog.setDismissListn(dismissCallback);
    }


    /**
     * Posts no event and clears only content; title and desc keep whatever an earlier
     * showAntiAddictionDialog set.
     */
    public void showGuestTimeLimitDialog() {
        if (antiAddictionDialog == null) {
            antiAddictionDialog = new SQAntiAddictionDialog(SDKAppManager.getInstance().getContext());
        }
        if (!antiAddictionDialog.isShowing()) {
            antiAddictionDialog.show();
        }
        antiAddictionDialog.setContent("");
        antiAddictionDialog.setState(SQAntiAddictionDialog.CODE_ANTIADDICTION_STATE_GUEST_TIME_LIMIT_LOGOUT);
    }

    public void showAntiAddictionTipsConformDialog(String tips) {
        // The tips text goes into desc, with empty title and content.
        showAntiAddictionDialog(SQAntiAddictionDialog.CODE_ANTIADDICTION_STATE_TIPS, "", "", tips, null);
    }


    public void setEnterGame(boolean enterGame) {
        this.isEnterGame = enterGame;
        // When isBSModel() is true the flag is forced back to false, so requests keep sending
        // entering 1.
        if (AccountManager.getInstance().isBSModel()) {
            this.isEnterGame = false;
        }
    }


}

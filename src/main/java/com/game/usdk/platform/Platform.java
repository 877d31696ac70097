/*
 * Runs the shared flow for init, login, ordering and payment, and leaves the channel-specific
 * steps to subclasses through initPlatform, loginPlatform, payPlatform and a set of empty hooks.
 * init gates platform start-up on runtime permissions: permissionPrepared is reached either at
 * once or from the permission result callback, and it calls initPlatform and replays any login
 * that arrived too early. loginVerifyToken takes a channel user, verifies it on the server and
 * walks the real-name branches before the private loginSuccess notifies the game and starts the
 * anti-addiction push. pay creates a server order and routes the response either to a web pay page
 * or to payPlatform. Listeners, the current order and the verify pdata live in static fields, so
 * every instance shares them.
 */
package com.game.usdk.platform;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.game.usdk.GameUSDK;
import com.game.usdk.interfaces.IData;
import com.game.usdk.interfaces.IGamePayPluginApi;
import com.game.usdk.interfaces.IGameUserPluginApi;
import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUGoPageListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.listener.GameURealNameListener;
import com.game.usdk.listener.GameUSwitchAccountListener;
import com.game.usdk.manager.ActivitiesManager;
import com.game.usdk.manager.AntiAddictionManager;
import com.game.usdk.manager.DataReportManager;
import com.game.usdk.manager.EventManager;
import com.game.usdk.manager.LoginTypeManager;
import com.game.usdk.model.GameUChannel;
import com.game.usdk.model.GameUDeviceInfo;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUPlatformUser;
import com.game.usdk.model.GameUReqOfOrder;
import com.game.usdk.model.GameUReqOfVerifyToken;
import com.game.usdk.model.GameURespOfVerify;
import com.game.usdk.model.GameUser;
import com.game.usdk.model.TrackEventEnum;
import com.game.usdk.model.UserInformation;
import com.game.usdk.weidget.GameUSDKCommonDialog;
import com.game.usdk.weidget.GameUSDKInRealNameDialog;
import com.game.usdk.weidget.GameUSDKRealNameDialog;
import com.game.usdk.weidget.webview.WebViewUtils;
import com.game.usdk.xutils.http.net.SDKNetworkApi;
import com.game.usdk.xutils.http.net.SDKNetworkCallback;
import com.game.usdk.xutils.tools.PermissionManager;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.game.usdk.xutils.tools.utils.CommonUtils;
import com.game.usdk.xutils.tools.utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Implements both the user and pay plugin interfaces; the lifecycle callbacks further down are
 * empty or only log, so a subclass overrides just the ones its channel needs.
 */
public abstract class Platform implements IGameUserPluginApi, IGamePayPluginApi {

    /**
     * Overwritten by init, login and pay with the context each receives, so later callbacks such
     * as toasts, web views and the device report use the most recent one.
     */
    protected Context platformContext;
    /**
     * Static because init sets it but permissionPrepared may read it much later, from the
     * permission result callback.
     */
    private static GameUInitListener mInitListener;
    /**
     * Kept so permissionPrepared can replay a login that was requested before permissions were
     * settled.
     */
    private static GameULoginListener mLoginListener;
    private static GameUOrder mOrder;
    private static GameUPayListener mPayListener;

    /**
     * Copied from GameUSDK during init; init refuses to continue when it is null.
     */
    protected GameUSwitchAccountListener switchAccountListener;
    /**
     * Filled from the verify response's pdata in prepareLoginSuccess and handed to the
     * anti-addiction push in queryAntiAddiction.
     */
    protected static String verifyTokenExtdata = "";
    protected static String addictionExtdata = "";
    /**
     * Sent as the order request's pdata field; this class assigns it no value other than the
     * initial empty string.
     */
    protected static String payExtData = "";
    protected static int MAX_AUTO_RETRY_COUNT = 5; // 最大自动重试次数
    // 是否忽略上报事件，比如，如果平台能过保证在权限被拒绝的情况下仍然可以拉起登录回调和支付回调，就不需要自动重试上报信息
    public static boolean isIgnoreReportEvent = false;
    /**
     * Set by login; together with a stored mLoginListener it tells permissionPrepared to run
     * loginPlatform.
     */
    public static boolean isWantLogin = false;
    /**
     * Becomes true only inside permissionPrepared; while it is false, login stores its arguments
     * and returns without doing anything else.
     */
    public static boolean isPermissionPrepared = false;

    public Platform(Context context) {
        this.platformContext = context;
    }

    /**
     * 判断平台原生sdk是否支持某种方法
     */
    @Override
    public boolean isSupportMethod(String methodType) {
        // Returns true for every method type unless a subclass overrides it.
        return true;
    }

    @Override
    public void init(final Context context, GameUInitListener listener) {
        LoggerU.i("[Platform] => init");
        platformContext = context;
        mInitListener = listener;
        // The switch-account listener must be registered on GameUSDK before init; without it init
        // fails at once and initPlatform is never reached.
        switchAccountListener = GameUSDK.getInstance().getSwitchAccountListener();
        // The overridable hook's answer is cached in the public static field so code without an
        // instance can read it.
        isIgnoreReportEvent = isIgnoreReportEvent();
        LoggerU.i("[Platform] isIgnoreReportEvent: " + isIgnoreReportEvent);
        // 判断是否设置切换账号监听，若未设置，则不会初始化成功
        if (switchAccountListener == null) {
            Log.e("GameUSDK", "[init] failed,请在init接口前设置切换账号回调，参考： GameUSDK.getInstance().setSwitchAccountListener()");
            // The failure goes to the game with code -1 and returns before the launch event and
            // any permission work.
            listener.initFail(-1, "请在init接口前设置切换帐号回调，详见文档");
            return;
        }
        // The launch event carries the GUID and is sent before permission handling, so it goes out
        // even when platform start-up must wait for the user's permission answer.
        try {
            JSONObject extInfoObj = new JSONObject();
            extInfoObj.put("guid", DataReportManager.getInstance().getGUID());
            DataReportManager.getInstance().reportEvent(TrackEventEnum.LAUNCH_GAME, extInfoObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Below Android 6.0 permissions are granted at install time, so the device report is
        // scheduled and the platform is started straight away.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            LoggerU.i("< 6.0 直接发送激活数据");
            activeReport(context);
            permissionPrepared();
        } else {
            LoggerU.i(">= 6.0 先申请权限后，发送激活数据");
            // Requesting permissions needs an Activity; both checks below run only when the
            // context is one.
            if (context instanceof Activity) {
                // A false result from initPermissions means nothing is left to request: both
                // permissions are reported as granted and the platform starts now. A true result
                // means a request is in flight, and permissionPrepared will run later from
                // onFinish in handleOptionPermission.
                if (!PermissionManager.getInstance((Activity) context).initPermissions()) {
                    LoggerU.i("已经获取必要权限，直接上报权限结果事件，当前 OSVersion:" + UserInformation.getInstance().getData_os_version());
                    reportPermissionResultEvent(true, true);
                    permissionPrepared();
                }
                // The device report is scheduled now if the phone-state permission is already held
                // or the manager reports its time limit as active; otherwise it waits for the
                // phone-state result in handleOptionPermission.
                if (!PermissionManager.getInstance((Activity) context).lacksPermission(Manifest.permission.READ_PHONE_STATE) ||
                        PermissionManager.getInstance((Activity) context).isTimeLimit()) {
                    LoggerU.i("已有设备权限，或处于48h受限期，发送激活数据，当前 OSVersion:" + UserInformation.getInstance().getData_os_version());
                    activeReport(context);
                }
            }
        }
    }

    /**
     * 权限准备完成后初始化平台，并补发等待中的登录
     */
    private void permissionPrepared() {
        // initPlatform runs each time this method is reached, and the prepared flag is set only
        // after it returns.
        initPlatform(platformContext, mInitListener);
        LoggerU.i("权限：" + isPermissionPrepared);
        isPermissionPrepared = true;
        // Replays a login stored by login() while permissions were pending. It calls loginPlatform
        // directly, so the invoke-login event and the extra device report that login() posts are
        // not sent on this path.
        if (mLoginListener != null && isWantLogin) {
            loginPlatform(platformContext, mLoginListener);
        }
    }

    /**
     * Schedules a device-info report on the main looper 1000 ms later and ignores a null context.
     * It is called from init, from every prepared login and from the phone-state permission
     * result, so one session can send the report more than once.
     */
    private void activeReport(final Context context) {
        if (context == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                DataReportManager.getInstance().reportDeviceInfo(context);
            }
        }, 1000);
    }

    /**
     * 是否设置 初始化、登录事件不上报，以平台sdk是否有自动重试机制为准
     */
    protected boolean isIgnoreReportEvent() {
        return false;
    }

    /**
     * The listener and the login request are stored before the permission check, so
     * permissionPrepared can complete this call later; until then nothing is reported and the
     * listener is not called.
     */
    @Override
    public void login(final Context context, final GameULoginListener loginListener) {
        LoggerU.i("[Platform] => login");
        platformContext = context;
        mLoginListener = loginListener;
        isWantLogin = true;
        if (!isPermissionPrepared) {
            LoggerU.i("[Platform] => login  false");
            return;
        }
        // The channel login is posted to the main looper, so a caller on any thread reaches
        // loginPlatform on the UI thread; the float view is torn down after the channel login has
        // been started.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                activeReport(context);
                DataReportManager.getInstance().reportEvent(TrackEventEnum.SDK_INVOKE_LOGIN, "");
                loginPlatform(context, loginListener);
                ActivitiesManager.INSTANCE.destroyFloatView();
            }
        });
    }

    /**
     * Channel-specific login; reached from login() once permissions are ready, or from
     * permissionPrepared when a login was waiting.
     */
    protected abstract void loginPlatform(Context context, GameULoginListener loginListener);

    /**
     * Reports the channel login success with puid and puname, then posts puid, pdata, ptoken and
     * the interceptor pid to the login endpoint; the response goes to prepareLoginSuccess. A null
     * user fails the listener with -1 and sends no request.
     */
    protected void loginVerifyToken(final Context context, GameUPlatformUser platformUser, final GameULoginListener loginListener) {
        LoggerU.i("[Platform] => loginVerifyToken");
        if (platformUser == null) {
            loginListener.loginFail(-1, "第三方用户信息不能为空");
            return;
        }
        try {
            JSONObject extInfoObj = new JSONObject();
            extInfoObj.put("puid", platformUser.getPuid());
            extInfoObj.put("puname", platformUser.getPuname());
            DataReportManager.getInstance().reportEvent(TrackEventEnum.SDK_LOGIN_SUCCESS, extInfoObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        GameUReqOfVerifyToken verifyTokenReq = new GameUReqOfVerifyToken(context);
        verifyTokenReq.puid = platformUser.getPuid();
        verifyTokenReq.pdata = platformUser.getPdata();
        verifyTokenReq.ptoken = platformUser.getPtoken();
        verifyTokenReq.pid = GameUSDK.getInstance().getInterceptorPid();
        // Serialising the request bean to JSON and reading it back as a String map flattens its
        // fields into the string parameters that postRequest takes.
        String params_json = JSON.toJSONString(verifyTokenReq);
        HashMap<String, String> reqMap = com.alibaba.fastjson.JSONObject.parseObject(params_json,
                new TypeReference<HashMap<String, String>>() {
                });
        LoggerU.e("测试回调，发行请求开始");
        // The second constructor argument is true here, as in pay; what it controls is decided
        // inside SDKNetworkApi.
        final SDKNetworkApi sdkNetworkApi = new SDKNetworkApi(context, true);
        String url = "https://api.gamesdk.example/index.php?c=sdk-login&a=act_login";
        sdkNetworkApi.postRequest(url, reqMap, new SDKNetworkCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                LoggerU.i("[Platform] => loginVerifyToken：" + data);

                // prepareLoginSuccess runs first, and the pre-enter-game report below is sent
                // whichever branch it takes, including branches that are still waiting on a
                // dialog.
                prepareLoginSuccess(data, loginListener);

                GameUGameData gameData = new GameUGameData();
                gameData.setDataType(GameUGameData.GAMEDATA_TYPE_PRE_ENTER_GAME);
                reportData(gameData);
            }

            @Override
            public void onError(int code, String message, String data) {
                // The game always receives -1 on this path; the server's own code only goes into
                // the report event below.
                loginListener.loginFail(-1, message);
                LoggerU.i("[Platform] => loginVerifyToken：onError");
                // A server message is also shown to the user as a toast; an empty message shows
                // nothing.
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.toast(platformContext, message);
                }
                try {
                    JSONObject extInfoObj = new JSONObject();
                    extInfoObj.put("err_code", code + "");
                    extInfoObj.put("err_msg", message);
                    DataReportManager.getInstance().reportEvent(TrackEventEnum.SDK_VERIFY_TOKEN_FAIL, extInfoObj.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNetError(String errorMsg) {
                // Network errors carry the fixed err_code -1000 in the report, which keeps them
                // apart from codes returned by the server.
                loginListener.loginFail(-1, errorMsg);
                LoggerU.i("[Platform] => loginVerifyToken：onNetError");
                try {
                    JSONObject extInfoObj = new JSONObject();
                    extInfoObj.put("err_code", -1000);
                    extInfoObj.put("err_msg", "onNetError：" + errorMsg);
                    DataReportManager.getInstance().reportEvent(TrackEventEnum.SDK_VERIFY_TOKEN_FAIL, extInfoObj.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a GameUser from the verify response, stores it on GameUSDK together with the pdata
     * used by anti-addiction, then picks a path by xwsm. Empty data, an unparsable response or a
     * missing userinfo each fail the listener with -1 before any state is changed.
     */
    private void prepareLoginSuccess(final String respData, final GameULoginListener loginListener) {
        if (TextUtils.isEmpty(respData)) {
            loginListener.loginFail(-1, "数据异常，数据为空");
            return;
        }
        // A body that fastjson cannot map to the class may throw instead of returning null; that
        // case is not caught here.
        final GameURespOfVerify verifyResp = JSON.parseObject(respData, GameURespOfVerify.class);
        if (verifyResp == null) {
            loginListener.loginFail(-1, "数据异常，GameURespOfVerify 为空");
            LoggerU.e("GameURespOfVerify为空， 解析JSON错误");
            return;
        }
        if (verifyResp.getUserinfo() == null) {
            loginListener.loginFail(-1, "数据异常，Userinfo 为空");
            LoggerU.e("verifyResp.getUserinfo() is NULL !");
            return;
        }
        final GameUser user = new GameUser();
        user.setUid(verifyResp.getUserinfo().uid);
        user.setToken(verifyResp.getApp_pst());
        user.setPuid(verifyResp.getUserinfo().puid);
        user.setUname(verifyResp.getUserinfo().login_account);
        // Both statics receive the same pdata; queryAntiAddiction reads them later to start the
        // push.
        verifyTokenExtdata = verifyResp.getPdata();
        addictionExtdata = verifyResp.getPdata();
        // The user is stored on GameUSDK before any dialog, so pay's uid check already passes
        // while a real-name dialog is still open.
        GameUSDK.getInstance().setGameUser(user);
        AntiAddictionManager.getInstance().setPushPdata(verifyResp.getPdata());
        // Every login verified through this path is recorded with the login type account.
        LoginTypeManager.setLoginType("account");
        // 根据 xwsm 决定实名认证与防沉迷的处理方式
        if ("0".equals(verifyResp.getXwsm())) {
            if ("1".equals(verifyResp.getXfcn())) {
                AntiAddictionManager.getInstance().showAntiAddictionDialog(false,
                        verifyResp.getSwtxt(), verifyResp.getSwcot(), verifyResp.getSwal(), null);
            } else {
                loginSuccess(user, respData, loginListener);
            }
        } else if ("1".equals(verifyResp.getXwsm())) {
            if ("1".equals(verifyResp.getMyrn())) {
                showFXRealNameView();
            } else {
                AntiAddictionManager.getInstance().showFXRealNameAuthDialog(true,
                        new GameUSDKRealNameDialog.DialogDismissCallback() {
                            @Override
                            public void onDismiss(int requestCode) {
                                handleRealNameCallback(requestCode, user, respData, loginListener);
                            }
                        });
            }
        } else if ("2".equals(verifyResp.getXwsm())) {
            AntiAddictionManager.getInstance().showFXRealNameAuthDialog(true, false,
                    new GameUSDKRealNameDialog.DialogDismissCallback() {
                        @Override
                        public void onDismiss(int requestCode) {
                            handleRealNameCallback(requestCode, user, respData, loginListener);
                        }
                    });

        } else if ("3".equals(verifyResp.getXwsm())) {
            AntiAddictionManager.getInstance().showInRealNameAuthDialog(new GameUSDKInRealNameDialog.OnRealNameResultListener() {
                @Override
                public void onRealNameSuccess() {
                    loginSuccess(user, respData, loginListener);
                }
            });
        } else if ("4".equals(verifyResp.getXwsm())) {// 预留字段
        }
    }

    /**
     * requestCode 1 completes login at once; 2 first shows the in-game real-name dialog and
     * completes login after it reports success; any other code ends the flow without calling the
     * listener.
     */
    private void handleRealNameCallback(int requestCode, GameUser user,
                                        String respData, GameULoginListener loginListener) {
        if (requestCode == 1) {
            loginSuccess(user, respData, loginListener);
        } else if (requestCode == 2) {// 游戏内实名认证
            AntiAddictionManager.getInstance().showInRealNameAuthDialog(new GameUSDKInRealNameDialog.OnRealNameResultListener() {
                @Override
                public void onRealNameSuccess() {
                    loginSuccess(user, respData, loginListener);
                }
            });
        }
    }

    /**
     * The steps run in a fixed order: the verify-success event is sent, the game receives its
     * user, the anti-addiction push starts with the pdata stored in prepareLoginSuccess, and only
     * then does the protected hook run.
     */
    private void loginSuccess(GameUser gameUser, String respData, GameULoginListener loginListener) {
        LoggerU.i("loginSuccess,data:" + respData);
        try {
            JSONObject extInfoObj = new JSONObject();
            extInfoObj.put("uid", gameUser.getUid());
            DataReportManager.getInstance().reportEvent(TrackEventEnum.SDK_VERIFY_TOKEN_SUCCESS, extInfoObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Up to this point every branch of the login flow only prepares state; this line is the
        // first place the game learns of the login.
        loginListener.loginSuccess(gameUser); // 回调CP 登录成功
        queryAntiAddiction(platformContext, null); // 启动防沉迷推送
        loginSuccess(respData, loginListener);
    }

    protected void loginSuccess(String respData, GameULoginListener loginListener) {
        // 登录流程走完之后的操作，由子类实现
    }

    /**
     * A null activity counts as invalid. isDestroyed exists only from API 17, so older devices are
     * checked with isFinishing alone.
     */
    public static boolean isValidActivity(Activity activity) {
        if (activity == null) {
            LoggerU.e("isValidActivity Activity is null!");
            return false;
        } else {
            boolean isValid = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    isValid = false;
                    LoggerU.e("isValidActivity Activity is invalid. " + activity + " isFinishing-->" + activity.isFinishing() + " isDestroyed-->" + activity.isDestroyed());
                }
            } else if (activity.isFinishing()) {
                isValid = false;
                LoggerU.e("isValidActivity Activity is invalid. " + activity + " isFinishing-->" + activity.isFinishing());
            }
            return isValid;
        }
    }

    /**
     * Does nothing unless the context is an Activity that is neither finishing nor destroyed; any
     * exception while building the dialog is printed and swallowed.
     */
    protected void showExitDialog(final Context context, final GameUExitListener listener) {
        try {
            if (context instanceof Activity) {
                if (!isValidActivity((Activity) context)) {
                    return;
                }
                final GameUSDKCommonDialog normalDialog = new GameUSDKCommonDialog(context);
                normalDialog.show();
                normalDialog.setTitle("退出提示");
                normalDialog.setMessage("不再多玩一会吗？ ");
                normalDialog.setButton1("退出游戏", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        normalDialog.dismiss();
                        reportSDKExitEvent();
                        // new Handler() binds to the looper of the thread handling the click;
                        // exitSuccess fires 500 ms after the exit event has been handed to the
                        // report manager.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listener.exitSuccess();
                            }
                        }, 500);
                    }
                });
                normalDialog.setButton2("继续玩", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Continuing to play only closes the dialog; the exit listener is not
                        // called on this path.
                        normalDialog.dismiss();
                    }
                });
                normalDialog.setCancelable(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void logout(final Context context, final GameULogoutListener listener) {
        LoggerU.i("[Platform] => logout");
        sdkLogout();
        AntiAddictionManager.getInstance().cancelAddictionAuthTimerTask(); // 取消防沉迷定时任务
        ActivitiesManager.INSTANCE.onDestroy();
    }

    /**
     * Called from permissionPrepared, so it runs only after the permission step has finished or
     * been skipped.
     */
    protected abstract void initPlatform(Context context, GameUInitListener listener);

    /**
     * Hook run inside pay after the login check and before the order request is built; it only
     * logs here.
     */
    protected void payPreOrder(Context context, GameUOrder order) {
        LoggerU.i("[Platform] => payPreOrder");
    }

    /**
     * Receives the server order id as moid and the pdata from the create-order response, after
     * distribute has been added to it when pdata is a JSON object.
     */
    protected abstract void payPlatform(Context context, GameUOrder order, String moid, String payData, GameUPayListener listener);

    /**
     * sdk 登出，清空用户信息
     */
    protected void sdkLogout() {
        DataReportManager.getInstance().GUID = "";
        GameUSDK.getInstance().setGameUser(new GameUser());
    }

    @Override
    public void pay(final Context context, final GameUOrder order, final GameUPayListener listener) {
        LoggerU.i("[Platform] => pay");
        platformContext = context;
        mOrder = order;
        mPayListener = listener;
        if (TextUtils.isEmpty(GameUSDK.getInstance().getGameUser().getUid())) {
            ToastUtil.toast(context, "请先登录!");
            return;
        }

        // 后续增加一些根据平台定制化处理
        payPreOrder(context, order);
        //支付接口
        GameUReqOfOrder orderReq = new GameUReqOfOrder(context);
        // Account fields come from the user stored at login, not from the order object.
        orderReq.uid = GameUSDK.getInstance().getGameUser().getUid();
        orderReq.appid = GameUSDK.getInstance().getInterceptorPid();
        orderReq.game_id = GameUSDK.getInstance().getAppId();
        orderReq.order_no = order.getCpOrderId();
        orderReq.money = order.getRealPayMoney();
        // A negative game coin means none was given, so it is derived from ratio times money and
        // truncated by the int cast: ratio 10 and money 6 give 60, ratio 0.5 and money 3 give 1.
        if (order.getGameCoin() >= 0) {
            orderReq.game_coin = order.getGameCoin();
        } else {
            orderReq.game_coin = (int) (order.getRadio() * order.getRealPayMoney());// 未传游戏币时按比例计算
        }
        orderReq.product_id = order.getProductId();
        orderReq.subject = order.getProductName();
        orderReq.actor_id = order.getRoleId();
        orderReq.actor_name = order.getRoleName();
        // The server id is sent as text; concatenating with an empty string turns 12 into "12".
        orderReq.sid = "" + order.getServerId();
        orderReq.sname = order.getServerName();
        orderReq.ext = order.getExt();
        orderReq.app_ext = order.getAppExt();
        orderReq.pdata = payExtData;
        orderReq.time = order.getOrderTime();
        orderReq.sign = order.getSign();
        // The device info is read fresh for every order.
        orderReq.device_info = new GameUDeviceInfo(context).getDeviceInfo();
        orderReq.login_account = GameUSDK.getInstance().getGameUser().getUname();
        orderReq.pt_type = DataReportManager.getInstance().getGameChannel().pt_type;
        // The role details travel as one JSON string in pdata_ext instead of as separate
        // parameters.
        com.alibaba.fastjson.JSONObject jsRoleData = new com.alibaba.fastjson.JSONObject();
        jsRoleData.put("actor_name", order.getRoleName());
        jsRoleData.put("role_level", order.getRoleLevel());
        jsRoleData.put("role_level_born", order.getRoleBronLevel());
        jsRoleData.put("role_type", order.getRoleType());
        jsRoleData.put("game_radio", order.getRadio());
        jsRoleData.put("guild_name", order.getPartyName());
        jsRoleData.put("role_upgrade_time", order.getRoleLevelMTime());
        orderReq.pdata_ext = jsRoleData.toString();
        orderReq.pid = GameUSDK.getInstance().getInterceptorPid();
        orderReq.ap_ext = GameUSDK.getInstance().getPlatformId();

        // The same flattening as in loginVerifyToken; params_json is kept, because a successful
        // response embeds it into pdata.
        String params_json = JSON.toJSONString(orderReq);
        LoggerU.i("pay params_json:" + params_json);
        final HashMap<String, String> reqMap = com.alibaba.fastjson.JSONObject.parseObject(params_json,
                new TypeReference<HashMap<String, String>>() {
                });
        // Channel data is merged in after flattening, and the child game id and H5 flag are put
        // last, so those two overwrite any key of the same name.
        GameUChannel.wrapperChannelData(reqMap);
        reqMap.put("fx_c_game_id", order.getChildGameId());
        String is_from_h5 = GameUSDK.getInstance().isFromH5() ? "1" : "0";
        reqMap.put("fx_yssdk", is_from_h5);
        // Observers receive the same map instance that is then posted.
        EventManager.postEvent(EventManager.Event.EVENT_POLYMERIZATION_ORDER, reqMap);

        final SDKNetworkApi sdkNetworkApi = new SDKNetworkApi(context, true);
        String url = "https://pay.gamesdk.example/index.php?c=order_android_sdk&a=create_order_v2";
        sdkNetworkApi.postRequest(url, reqMap, new SDKNetworkCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                LoggerU.i("orderTask, onSuccess,data:" + data);
                com.alibaba.fastjson.JSONObject dataObj = com.alibaba.fastjson.JSONObject.parseObject(data);
                // order_id becomes the moid passed to payPlatform.
                String moid = dataObj.getString("order_id");
                // When pdata is a JSON object, the flattened request JSON is added to it as
                // distribute, and getString below returns the object re-serialised with that
                // field. When pdata cannot be read as an object, the exception is logged and pdata
                // passes through as returned.
                try {
                    com.alibaba.fastjson.JSONObject pdataObj = dataObj.getJSONObject("pdata");
                    pdataObj.put("distribute", params_json);
                } catch (Exception e) {
                    LoggerU.w("pdata非json，数据格式异常");
                }
                String payData = dataObj.getString("pdata");
                LoggerU.i("orderTask, onSuccess, payData:" + payData);

                HashMap<String, String> eventData = new HashMap<>();
                eventData.put("pdata", payData);
                // Order-success and pay-request events are posted with separate maps that hold the
                // same pdata.
                EventManager.postEvent(EventManager.Event.EVENT_POLYMERIZATION_ORDER_SUCCESS, eventData);

                eventData = new HashMap<>();
                eventData.put("pdata", payData);
                EventManager.postEvent(EventManager.Event.EVENT_POLYMERIZATION_PAY_REQUEST, eventData);

                /**
                 * 通过后台接口的pay37h5参数判断是否走网页支付
                 */
                if (dataObj.getInteger("pay37h5") != null && dataObj.getInteger("pay37h5").intValue() == 1) {
                    switchPay(payData);
                } else {
                    payPlatform(context, order, moid, payData, listener);
                }
            }

            @Override
            public void onError(int code, String message, String data) {
                LoggerU.e("pay onError, code:" + code + "," + "msg:" + message);
                // Codes -1002 to -1006 show the anti-addiction confirm dialog with the server
                // message, -1001 starts real-name completion, and only other codes toast and call
                // payFail; the failed-order event is posted after the switch in every case.
                switch (code) {
                    case -1006:
                    case -1005:
                    case -1004:
                    case -1003:
                    case -1002:
                        AntiAddictionManager.getInstance().showAntiAddictionTipsConformDialog(message);
                        break;
                    // 需要补充实名认证
                    case -1001:
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // myrn defaults to 1 when absent. For 2 the real-name dialog runs, and
                            // requestCode 1 restarts pay with the same order and listener; any
                            // other value posts showFXRealNameView to the main thread. A data
                            // string that is not JSON is caught and ends this branch.
                            String myrn = jsonObject.optString("myrn", "1");
                            if ("2".equals(myrn)) {
                                AntiAddictionManager.getInstance().showFXRealNameAuthDialog(false,
                                        new GameUSDKRealNameDialog.DialogDismissCallback() {
                                            @Override
                                            public void onDismiss(int requestCode) {
                                                if (requestCode == 1) {
                                                    pay(context, order, listener);
                                                }
                                            }
                                        });
                            } else {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showFXRealNameView();
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        CommonUtils.showToast(GameUSDK.getInstance().getContext(), message);
                        // The listener gets -1 no matter which server code arrived.
                        listener.payFail(-1, message);
                        break;
                }
                HashMap<String, String> eventData = new HashMap<>();
                eventData.put("code", code + "");
                eventData.put("message", message);
                eventData.put("data", data);
                EventManager.postEvent(EventManager.Event.EVENT_POLYMERIZATION_ORDER_FAILED, eventData);
            }

            @Override
            public void onNetError(String errorMsg) {
                LoggerU.e("pay onNetError, msg:" + errorMsg);
                // A network failure reaches the listener with -1 and the error text, and its own
                // event is posted.
                listener.payFail(-1, errorMsg);
                HashMap<String, String> eventData = new HashMap<>();
                eventData.put("errorMsg", errorMsg);
                EventManager.postEvent(EventManager.Event.EVENT_POLYMERIZATION_ORDER_NETWORK_ERROR, eventData);
            }
        });
    }

    /**
     * Opens the web pay page. payData goes into the URL as given, then the user token, login
     * account, game id and a fixed is_sq value are appended through Uri.Builder, which encodes
     * them. An empty payData opens nothing.
     */
    private void switchPay(String payData) {
        if (TextUtils.isEmpty(payData)) {
            return;
        }
        String login_account = GameUSDK.getInstance().getGameUser().getUname();//登陆账号
        String user_token = GameUSDK.getInstance().getGameUser().getToken();//登陆token
        String game_id = GameUSDK.getInstance().getSQGameId();//游戏id
        String url = "https://h5.gamesdk.example/sdk_pay.html?payData=" + payData;
        Uri.Builder payWebUrl = Uri.parse(url).buildUpon();
        payWebUrl.appendQueryParameter("user_token", user_token);
        payWebUrl.appendQueryParameter("login_account", login_account);
        payWebUrl.appendQueryParameter("game_id", game_id);
        payWebUrl.appendQueryParameter("is_sq", "2");
        WebViewUtils.startWebView(platformContext, payWebUrl.toString(), "", null);
    }

    /**
     * 解析预支付接口返回的 payData（URL 解码、Base64 解码后转为订单）
     */
    protected GameUOrder parsePayData(String payData) {
        // Decodes in three steps: URL-decode, Base64 with NO_WRAP into UTF-8 text, then a fastjson
        // parse whose toString normalises the JSON before it is mapped to GameUOrder. Empty input
        // or any failure returns a fresh, empty GameUOrder rather than null.
        LoggerU.i("origin payData:" + payData);
        GameUOrder order = new GameUOrder();
        if (!TextUtils.isEmpty(payData)) {
            try {
                String urlDecodePayDataStr = URLDecoder.decode(payData, "utf-8");
                String base64DecodePayDataStr = new String(Base64.decode(urlDecodePayDataStr, Base64.NO_WRAP), "utf-8");
                String jsonPayDataStr = com.alibaba.fastjson.JSON.parse(base64DecodePayDataStr).toString();
                LoggerU.d("jsonPayDataStr:" + jsonPayDataStr);
                order = JSON.parseObject(jsonPayDataStr, GameUOrder.class);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return order;
    }

    @Override
    public void reportData(final GameUGameData gameData) {
        // A null gameData is ignored; every type goes to the data report.
        LoggerU.i("[Platform] => reportData");
        if (gameData == null) {
            return;
        }
        DataReportManager.getInstance().reportGameData(platformContext, gameData);
        // Only the enter-game type also asks ActivitiesManager to request activities for that
        // role.
        if (gameData.getDataType() == GameUGameData.GAMEDATA_TYPE_ENTER_GAME) {
            ActivitiesManager.INSTANCE.requestActivities(platformContext, gameData);
        }
    }

    @Override
    public void exit(Context context, final GameUExitListener listener) {
        // The base exit only logs; showExitDialog is available for subclasses to call.
        LoggerU.i("[Platform] => exit");
    }

    /**
     * SDK 登录失败事件上报
     */
    protected void reportSDKLoginFailEvent(final String code, final String msg) {
        // code and msg are concatenated with an empty string, so a null value is sent as the text
        // null.
        LoggerU.i("[Platform] => reportSDKLoginFailEvent");
        try {
            JSONObject extInfoObj = new JSONObject();
            extInfoObj.put("ret_code", code + "");
            extInfoObj.put("ret_msg", msg + "");
            DataReportManager.getInstance().reportEvent(TrackEventEnum.SDK_LOGIN_FAIL, extInfoObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * sdk 退出事件上报
     */
    protected void reportSDKExitEvent() {
        LoggerU.i("[Platform] => reportSDKExitEvent");
        try {
            DataReportManager.getInstance().reportEvent(TrackEventEnum.SDK_EXIT, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void postGiftCode(String giftCode) {
    }

    @Override
    public void queryAntiAddiction(Context context, GameURealNameListener listener) {
        try {
            // The pdata stored by prepareLoginSuccess is set on the manager again before the push
            // starts, so a push started from this method alone still has it.
            AntiAddictionManager.getInstance().setPushPdata(addictionExtdata);
            AntiAddictionManager.getInstance().startAddictionAuthPush(context, verifyTokenExtdata,
                    new AntiAddictionManager.AntiAddictionRequestCallBack() {

                        @Override
                        public void showRealNameView() {
                            // The manager's real-name request is posted to the main looper before
                            // showFXRealNameView runs, so the subclass view is opened on the UI
                            // thread.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    showFXRealNameView();
                                }
                            });
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached from the login branch where myrn is 1, from pay's -1001 path and from the
     * anti-addiction push; it does nothing here.
     */
    public void showFXRealNameView() {
        // 由子类实现
    }

    public void performFeature(int type) {
        LoggerU.i("[Platform] => performFeature:" + type);
    }

    /**
     * Maps four agreement features to flags: register 2, privacy 1, unregister 3, modify user info
     * 4. Any other type returns before a URL is requested, and no page opens when platformContext
     * is null or the manager returns no URL for the flag.
     */
    @Override
    public void performFeature(int type, GameUGoPageListener listener) {
        LoggerU.i("[Platform] => performFeature(hasListener):" + type);
        // 仅处理协议类页面
        if (type != IData.FEATURE_OPEN_REGISTER &&
                type != IData.FEATURE_OPEN_PRIVACY &&
                type != IData.FEATURE_OPEN_UNREGISTER &&
                type != IData.FEATURE_OPEN_MODIFY_USERINFO) {
            return;
        }
        int flag = 0;
        if (type == IData.FEATURE_OPEN_REGISTER) {
            flag = 2;
        } else if (type == IData.FEATURE_OPEN_PRIVACY) {
            flag = 1;
        } else if (type == IData.FEATURE_OPEN_UNREGISTER) {
            flag = 3;
        } else if (type == IData.FEATURE_OPEN_MODIFY_USERINFO) {
            flag = 4;
        }
        try {
            String url = AntiAddictionManager.getInstance().getUserAgreementUrl(flag);
            if (platformContext != null && !TextUtils.isEmpty(url)) {
                WebViewUtils.startWebView(platformContext, url, "", new Bundle());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void realNameRegister() {
    }

    @Deprecated
    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    /**
     * The Activity overload forwards to the deprecated one, so a subclass that overrides only
     * onCreate(Bundle) is still called.
     */
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LoggerU.i("[Platform] onActivityResult(),requestCode:" + requestCode + ",resultCode:" + resultCode);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        LoggerU.i("Platform onRequestPermissionResult()，requestCode：" + requestCode + "," +
                "\n permissions:" + Arrays.toString(permissions) +
                ",\n grantResults:" + Arrays.toString(grantResults));
        // The Activity is taken from GameUSDK's context, not from the caller, and is cast without
        // a type check.
        final Activity activity = (Activity) GameUSDK.getInstance().getContext();
        // Only the init request code is handled; results for any other request code are only
        // logged.
        if (requestCode == PermissionManager.PERMISSION_REQUEST_CODE_INIT) {
            handleOptionPermission(activity, requestCode, permissions, grantResults);
        }
    }

    /**
     * 授权结果处理逻辑
     */
    private void handleOptionPermission(final Activity activity, int requestCode,
                                        String[] permissions, int[] grantResults) {
        // An empty permission list is reported as both granted and returns here, so
        // permissionPrepared is not called on this path.
        if (permissions.length <= 0) {
            reportPermissionResultEvent(true, true);
            return;
        }
        PermissionManager.getInstance(activity).handlePermissionResult(activity,
                requestCode, permissions, grantResults, new PermissionManager.OnHandlePermissionResultCallback() {
                    @Override
                    public void onPermission(String permission, int result) {
                        // A phone-state result schedules the device report whether it was granted
                        // or denied; the branches below only log.
                        if (TextUtils.equals(Manifest.permission.READ_PHONE_STATE, permission)) { // 读取设备权限
                            LoggerU.i("onRequestPermissionResult " + "发现申请设备权限回调，发送激活数据");
                            activeReport(activity);
                            if (result == PackageManager.PERMISSION_GRANTED) {
                                LoggerU.i("读取IMEI权限已授权！IMEI:" + UserInformation.getInstance().getData_imei());
                            } else {
                                LoggerU.i("读取IMEI权限被拒绝！");
                            }
                        } else if (TextUtils.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE, permission)) { // 存储权限
                            if (result == PackageManager.PERMISSION_GRANTED) {
                                LoggerU.i("存储权限已授权！");
                            } else {
                                LoggerU.i("存储权限被拒绝！");
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        // onFinish reads the current grant state of both permissions again instead
                        // of using grantResults, reports them, then starts the platform through
                        // permissionPrepared.
                        boolean readPhonePermissionGranded = ActivityCompat.checkSelfPermission(
                                activity, Manifest.permission.READ_PHONE_STATE) ==
                                PackageManager.PERMISSION_GRANTED;
                        boolean writeExternalPermissionGranded = ActivityCompat.checkSelfPermission(
                                activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                                PackageManager.PERMISSION_GRANTED;
                        reportPermissionResultEvent(readPhonePermissionGranded, writeExternalPermissionGranded);
                        permissionPrepared();
                    }
                });
    }

    /**
     * 权限申请结果事件上报
     *
     * @param readPhonePermissionGranded      设备权限申请通过状态，true：通过；false：未通过
     * @param writeExternalPermissionGranded  存储权限申请通过状态，true：通过；false：未通过
     */
    private void reportPermissionResultEvent(boolean readPhonePermissionGranded,
                                             boolean writeExternalPermissionGranded) {
        try {
            JSONObject extInfoObj = new JSONObject();
            extInfoObj.put("pms_phone", readPhonePermissionGranded);
            extInfoObj.put("pms_storage", writeExternalPermissionGranded);
            DataReportManager.getInstance().reportEvent(TrackEventEnum.SDK_PERMISSION_RESULT, extInfoObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openWebView(String url, GameUGoPageListener listener) {
        // Opens the page only when the platform id differs from PID_DEFAULT; for the default
        // platform the call does nothing, and exceptions from the web view are printed and
        // swallowed.
        if (!GameUSDK.getInstance().getPlatformId().equals(GameUSDK.PID_DEFAULT)) {
            try {
                WebViewUtils.startWebView(GameUSDK.getInstance().getContext(), url, "", new Bundle());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}

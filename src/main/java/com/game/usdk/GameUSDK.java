/*
 * Acts as the single front door between the game and pluggable login and pay components: each
 * public call posts an EventManager event, wraps the caller's listener so that success and failure
 * also emit events, and forwards the call to GameUProxyUser or GameUProxyPay. init() reads
 * manifest meta-data and asset config into shared instance fields (appId, sqGameId, pid,
 * interceptorPid, outChildGameID, clientId) and into the channel held by DataReportManager. It
 * then waits for the agreement dialog's confirm before running device setup, the package-info
 * request, plugin loading and sub-package init. Plugins load at most once, whether onCreate or the
 * confirm callback runs first. The host activity forwards its lifecycle and permission callbacks,
 * which are relayed to GameUProxyUser after their event.
 */
package com.game.usdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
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
import com.game.usdk.manager.AntiAddictionManager;
import com.game.usdk.manager.DataReportManager;
import com.game.usdk.manager.DataStatisticsManager;
import com.game.usdk.manager.EventManager;
import com.game.usdk.manager.PushManager;
import com.game.usdk.manager.SelfCheckManager;
import com.game.usdk.model.GameUChannel;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUInitParams;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUParams;
import com.game.usdk.model.GameURespOfInit;
import com.game.usdk.model.GameUser;
import com.game.usdk.model.UserInformation;
import com.game.usdk.plugin.GameUProxyPay;
import com.game.usdk.plugin.GameUProxyUser;
import com.game.usdk.weidget.GameUSDKAgreementDialog;
import com.game.usdk.weidget.GameUSDKNoticeDialog;
import com.game.usdk.weidget.GameUSDKSplashView;
import com.game.usdk.weidget.GameUSDKUpdateDialog;
import com.game.usdk.xutils.SDKTools;
import com.game.usdk.xutils.http.net.SDKNetworkApi;
import com.game.usdk.xutils.http.net.SDKNetworkCallback;
import com.game.usdk.xutils.tools.PermissionManager;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.game.usdk.xutils.tools.utils.DBUtil;
import com.branefen.baselibs.utils.DeviceUUIDFactory;
import com.lanrato.gamessdk.modules.third.OAIDManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Implements the pay, user and data interfaces by delegation, while also holding the configuration
 * read during init; the constructor is private, so the object is reached only through
 * getInstance().
 */
public class GameUSDK implements IGamePayPluginApi, IGameUserPluginApi, IData{

    /**
     * 华为广告包的安装渠道
     */
    public static final String HUAWEI_AD_CHANNEL = "AppGallery_AD";

    /**
     * 默认 单机包 渠道
     */
    public static final String PID_DEFAULT = "37h5";

    /**
     * Created on the first getInstance() call and never replaced, so values read by one init call
     * stay in place until a later init overwrites them.
     */
    private static GameUSDK instance;

    /**
     * Set by init() and setContext(). The update and notice dialogs, the first-launch record and
     * the install_channel lookup all read it through getContext(), so those steps need init to
     * have run first.
     */
    private Context mContext;

    /**
     * 当前登录的用户
     */
    private GameUser gameUser = new GameUser();
    /**
     * 开发者在开放平台[游戏设置]中获取的appId
     */
    private String appId = "";
    /**
     * SQ 游戏id
     */
    private String sqGameId = "";

    /**
     * 开发者在开放平台[游戏设置]中获取的appKey
     */
    private String appKey = "";

    /**
     * 服务商子游戏ID
     */
    private String outChildGameID = "";
    /**
     * 客户端ID（设备唯一标识）
     */
    private String clientId = "";

    /**
     * 是否从其他H5SDK跳转过来
     */
    private boolean isFromH5 = false;
    /**
     * 是否展示协议
     */
    private boolean isShowAgreement = false;

    /**
     * 渠道 id/标识
     */
    private String pid = PID_DEFAULT;
    /**
     * 拦截渠道 id/标识（包含登录、支付通知）
     */
    private String interceptorPid = PID_DEFAULT;
    /**
     * 是否加载成功登录与支付插件
     */
    private boolean isPluginLoaded = false;

    private GameUSwitchAccountListener switchAccountListener;
    /**
     * Filled only by a package-info response that parses; it stays null when the request fails or
     * returns no data.
     */
    private GameURespOfInit initResp;
    /**
     * Wraps config_sdk.properties. It is null until initConfigFromAssets runs, so getParams()
     * returns null before init.
     */
    private GameUParams gameUParams;


    private GameUSDKAdPlugin mGameUSDKAdPlugin;

    /**
     * 禁止此方法被外部使用
     */
    private GameUSDK() {
        //初始化 Log 工具
        LoggerU.setDebug(GameUSDKCheckList.isDebug);
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static GameUSDK getInstance() {
        if (instance == null) {
            instance = new GameUSDK();
        }
        return instance;
    }

    /**
     * 此方法已被废弃，请使用 {@link #onCreate(Activity, Bundle)}
     * @param savedInstanceState
     */
    @Deprecated
    @Override
    public void onCreate(Bundle savedInstanceState){
        // Passes a null activity, so the user plugin and the splash step both receive null instead
        // of a host activity.
        onCreate(null,savedInstanceState);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        EventManager.postEvent(EventManager.Event.EVENT_ACTIVITY_CREATE,null);
        //初始化插件，保证所有回调不会调起前被初始化完毕
        initPlugs();

        // Relies on the plugins loaded by initPlugs just above. onCreate can arrive before the
        // agreement is confirmed in init, so plugins are loaded here as well, and the
        // isPluginLoaded flag keeps the second attempt from reloading them.
        GameUProxyUser.getInstance().onCreate(activity,savedInstanceState);

        //展示闪屏
        addSplashView(activity);
    }

    private void addSplashView(Activity activity){
        // An empty or absent splash.cfg skips the splash. Otherwise the raw file text is handed to
        // the view after the view is shown.
        String splashInfo = SDKTools.readConfig2Str(activity,"splash.cfg");
        if (TextUtils.isEmpty(splashInfo)){
            LoggerU.w("闪屏未配置");
            return;
        }

        LoggerU.i("闪屏内容：\n"+splashInfo);
        GameUSDKSplashView splashView = new GameUSDKSplashView(activity);
        splashView.show();
        splashView.setMsgs(splashInfo);
    }

    /**
     * Returns the wrapper built in setSwitchAccountListener, not the listener that was passed in,
     * and returns null until that setter has run.
     */
    public GameUSwitchAccountListener getSwitchAccountListener() {
        return switchAccountListener;
    }

    public void setSwitchAccountListener(GameUSwitchAccountListener listener) {
        switchAccountListener = new GameUSwitchAccountListener() {
            @Override
            public void logoutSuccess() {
                // Posts the switch-account event before the game's listener runs, the reverse of
                // the order used by the init, pay, login and logout wrappers.
                EventManager.postEvent(EventManager.Event.EVENT_POLYMERIZATION_CALLBACK_SWITCH_ACCOUNT_LISTENER,null);
                listener.logoutSuccess();
            }

            @Override
            public void logoutFail(int code, String errMsg) {
                listener.logoutFail(code,errMsg);
            }
        };
    }

    @Override
    public void init(final Context context, final GameUInitListener listener) {
        // Stored first because initConfigFromAssets, initDeviceInfo and the init dialogs read it
        // through getContext().
        this.mContext = context;

        //进行安全检测并初始化
        SelfCheckManager.init(context.getApplicationContext());

        EventManager.postEvent(EventManager.Event.EVENT_POLYMERIZATION_INIT,null);
        // This wrapper is what initParamsFromMetaData and GameUProxyUser.init receive. Each
        // outcome reaches the game's listener first, and the event is posted afterwards; the
        // failure extras hold the code as a decimal string plus msg.
        GameUInitListener initListener = new GameUInitListener() {
            @Override
            public void initSuccess() {
                listener.initSuccess();
                EventManager.postEvent(EventManager.Event.EVENT_POLYMERIZATION_INIT_SUCCESS,null);
            }

            @Override
            public void initFail(int code, String msg) {
                listener.initFail(code, msg);
                HashMap<String,String> extra = new HashMap<>();
                extra.put("code",""+code);
                extra.put("msg",msg);
                EventManager.postEvent(EventManager.Event.EVENT_POLYMERIZATION_INIT_FAILED,extra);
            }
        };

        //从manifest.xml中加载出相关信息
        initParamsFromMetaData(context,initListener);

        //本地配置文件解析（assets->...）
        initConfigFromAssets(context,initListener);

        //合规提示展示，用户操作后，统一初始化执行
        AntiAddictionManager.getInstance().
                showAgreementDialog(context, new GameUSDKAgreementDialog.AgreementDialogCallback() {
            // Everything below runs only after the user confirms the agreement dialog. Until then
            // no phone info, network request, plugin init or sub-package init has happened, and
            // the game's initSuccess comes from GameUProxyUser.init through initListener, not from
            // init itself.
            @Override
            public void onConfirm() {

                //初始化一些信息，主要是一些手机的部分信息
                UserInformation.getInstance().initCellPhoneInfo(context);

                EventManager.postEvent(EventManager.Event.EVENT_POLYMERIZATION_ACCEPT_AGREEMENT,null);

                // 上报运营统计的初始化接口
                initRequest(context);

                // Records the first-launch time and starts the asynchronous OAID lookup, both
                // through getContext(), which is set at the top of init.
                initDeviceInfo();

                //初始化插件，保证所有回调不会调起前被初始化完毕
                initPlugs();

                //当前事件组件初始化完毕
                EventManager.enableEvent();

                //初始化子包
                GameUProxyUser.getInstance().init(context,initListener);

                // PushManager receives two implementation class names as plain strings and the
                // application from GameUSDKApplicationProxy, not the context given to init. The
                // float-button step that follows casts context to Activity, so init must be given
                // an Activity or a ClassCastException is thrown inside this callback.
                PushManager.getInstance().init(GameUSDKApplicationProxy.getInstance().getApplication(),
                        "com.game.usdk.plugin.getui.GTPush",
                        "com.game.usdk.plugin.mobpush.MobPushImpl");

                //添加一个悬浮按钮 显示自检结果
                SelfCheckManager.showSelfCheckFloatButton((Activity) context);

            }
        });

    }

    /**
     * Serializes GameUInitParams with fastjson and reads it back as a String-to-String map, so
     * each property becomes one form field of the POST.
     */
    private void initRequest(final Context context) {
        GameUInitParams initParams = new GameUInitParams(context);
        String params_json = JSON.toJSONString(initParams);
        //转换为Map 格式
        HashMap<String, String> reqMap = JSONObject.parseObject(params_json, new TypeReference<HashMap<String,String>>(){});

        SDKNetworkApi sdkNetworkApi = new SDKNetworkApi(context, false);
        // The outcome of this request never reaches the init listener. Success can only open
        // dialogs, and both error callbacks just log, so init is not blocked by a failed request.
        sdkNetworkApi.postRequest("https://gameapi.usdk.example/index.php?c=app-pakageinfo", reqMap, new SDKNetworkCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                LoggerU.i("[init] resp Success, data:" + data + ",msg:" + msg);
                try {
                    // Data that is null or cannot be parsed leaves initResp null, or throws into
                    // the outer catch, and then no dialog is shown.
                    initResp = JSONObject.parseObject(data, GameURespOfInit.class);
                    LoggerU.d("initResp:" + JSONObject.toJSON(initResp));
                    if (initResp == null) {
                        LoggerU.e("GameUSDK [init] failed, initResp is NULL");
                        return;
                    }
                    LoggerU.i("initResp:" + initResp.toString());

                    // 更新检查
                    try {
                        // The update dialog appears only when an update config exists with a
                        // non-empty updateUrl; an exception here is caught locally, so the notice
                        // step below still runs.
                        if ((initResp.getUpdateConfig() != null) && (!TextUtils.isEmpty(initResp.getUpdateConfig().updateUrl))) {
                            String updateMsg = initResp.getUpdateConfig().updateMsg;
                            String updateUrl = initResp.getUpdateConfig().updateUrl;
                            GameUSDKUpdateDialog updateDialog = new GameUSDKUpdateDialog(getContext());
                            updateDialog.show();
                            // The empty-string prefix turns the argument into a String; a null
                            // field becomes the literal text null.
                            updateDialog.setUpdateUrl(""+updateUrl);
                            updateDialog.setUpdateMsg(""+updateMsg);
                        }
                    } catch (Exception e) {
                        LoggerU.e("聚合SDK解析更新配置异常！");
                        e.printStackTrace();
                    }
                    // 公告--
                    if ((initResp.getNoticeConfig() != null) && (!TextUtils.isEmpty(initResp.getNoticeConfig().msg))) {
                        String noticeTitle;
                        if (TextUtils.isEmpty(initResp.getNoticeConfig().title)) {
                            noticeTitle = "公告";
                        } else {
                            noticeTitle = initResp.getNoticeConfig().title;
                        }

                        GameUSDKNoticeDialog noticeDialog = new GameUSDKNoticeDialog(getContext());
                        noticeDialog.show();
                        noticeDialog.setTitle(noticeTitle);
                        noticeDialog.setNoticeMsg(""+initResp.getNoticeConfig().msg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String message, String data) {
                //错误返回数据
                LoggerU.e("GameUSDK [init] failed,code:" + code + ",msg:" + message);
                //网络请求不处理, 错误后不阻塞, 记录大概错误
            }

            @Override
            public void onNetError(String errorMsg) {
                //网络未连接
                LoggerU.e("GameUSDK [init] failed,msg:" + errorMsg);
                //网络请求不处理, 错误后不阻塞, 记录大概错误
            }
        });
    }

    /**
     * 初始化设备相关信息
     */
    private void initDeviceInfo() {

        //初始化安装时间
        boolean isFirst = DBUtil.getBoolean(getContext(), "db_usdk_game", "key_is_first",true);
        // The flag defaults to true, so only the first call on a fresh install writes false plus
        // the launch time in whole seconds. For example, 1700000000123 ms is stored as
        // "1700000000". Later calls leave the stored time unchanged.
        if (isFirst){
            DBUtil.setBoolean(getContext(), "db_usdk_game", "key_is_first",false);
            //设置首次安装时间
            DBUtil.setString(getContext(),"db_usdk_game", "key_first_launch_time" ,""+System.currentTimeMillis()/1000);
        }

        // The OAID arrives through a callback, possibly much later. Until onReturnOAID runs,
        // getOAID() returns whatever DataReportManager held before.
        OAIDManager.getInstance(getContext()).getDeviceIds(new OAIDManager.AppIdsUpdater(){
            @Override
            public void onReturnOAID(String oaid) {
                LoggerU.i("聚合SDK获取到OAID：" + oaid);
                DataReportManager.getInstance().setOAID(oaid);
            }

            @Override
            public void onError(String s) {
                LoggerU.e("get OAID error:" + s);
            }
        });

    }

    /**
     * 加载登录与支付插件
     */
    private void initPlugs(){
        //只加载一次
        if (!isPluginLoaded){
            //初始化登录组件
            GameUProxyUser.getInstance().initPlugin();

            //初始化支付组件
            GameUProxyPay.getInstance().initPlugin();

            // Set only after both plugins have initialized, so a second call from onCreate or the
            // agreement callback does nothing.
            isPluginLoaded = true;
        }
    }

    /**
     * 读取本地游戏参数配置文件到全局缓存中
     * @param context
     * @param listener
     * @return
     */
    public GameUParams initConfigFromAssets(Context context, GameUInitListener listener){
        // The parsed properties are kept in gameUParams, which getParams() returns later.
        Map<String,String> configs = SDKTools.getAssetPropConfig(context,"config_sdk.properties");
        gameUParams = new GameUParams(configs);

        pid = gameUParams.getString("UNION_PID");
        interceptorPid = gameUParams.getString("UNION_PID_INTERCEPTOR");
        // An empty UNION_PID falls back to PID_DEFAULT. An empty UNION_PID_INTERCEPTOR then takes
        // the resolved pid, so with neither key set both fields equal PID_DEFAULT.
        if (TextUtils.isEmpty(pid)){
            //如果未设置，设置默认单机包
            pid = PID_DEFAULT;
            LoggerU.e("pid not config, DEFAULT value be set ! => "+pid);
        }

        if (TextUtils.isEmpty(interceptorPid)){
            interceptorPid = pid;
            LoggerU.w("interceptorPid not config, set pid  ! => "+interceptorPid);
        }
        LoggerU.i("pid "+" => "+pid+",interceptorPid:"+interceptorPid);

        // Reuses a channel already held by DataReportManager, so a pt_type or c_game_id set
        // earlier survives and is not recomputed below.
        GameUChannel gameChannel = DataReportManager.getInstance().getGameChannel();

        if (gameChannel == null) {
            gameChannel = new GameUChannel();
        }

        //读取渠道配置信息文件
        Properties prop = SDKTools.readPropertites(context,"channel.cfg");
        // Each field takes its channel.cfg value or the literal default beside it, and these
        // values overwrite the reused channel's fields every time.
        gameChannel.third_platform = prop.getProperty("THIRD_PLATFORM", "");
        gameChannel.pt_code = prop.getProperty("PT_CODE", "h5yx");
        gameChannel.browser = prop.getProperty("BROWSER", "");
        gameChannel.plat_form = prop.getProperty("PLAT_FORM", "h5sdk");
        gameChannel.referer_type = prop.getProperty("REFERER_TYPE", "h503");
        // The REFERER default calls getPlatformId(), which returns the pid resolved above and
        // posts its GET_PLATFORM_ID event even during init.
        gameChannel.referer = prop.getProperty("REFERER", getInstance().getPlatformId());
        gameChannel.referer_param = prop.getProperty("REFERER_PARAM", "jhsdk");
        gameChannel.ad_param = prop.getProperty("AD_PARAM", "jhsdk");
        gameChannel.ad_type = prop.getProperty("AD_TYPE", "");
        gameChannel.bid = prop.getProperty("BID", "");
        gameChannel.lid = prop.getProperty("LID", "");

        String ptTypeFromConfig =  gameUParams.getString("PT_TYPE");
        LoggerU.i(" get PT_TYPE from config:" + ptTypeFromConfig);
        // PT_TYPE from config is used only when the channel has none yet and the value is neither
        // empty nor the word null in any letter case. For example, "NULL" is ignored and the
        // channel falls through to "2" below.
        if (TextUtils.isEmpty(gameChannel.pt_type) && !TextUtils.isEmpty(ptTypeFromConfig) && !ptTypeFromConfig.toLowerCase().equals("null")){
            LoggerU.i(" set PT_TYPE from config:" + ptTypeFromConfig);
            gameChannel.pt_type = ptTypeFromConfig;
        }

        if (TextUtils.isEmpty(gameChannel.pt_type)) {
            LoggerU.i("\n get PT_TYPE is null, set PT_TYPE default!\n");
            gameChannel.pt_type = "2";
        }

        String data_version_alias = prop.getProperty("VERSION_ALIAS","");
        String data_version_alias_id = prop.getProperty("VERSION_ALIAS_ID","");

        // 拼接得到 服务商子游戏ID
        if (TextUtils.isEmpty(gameChannel.c_game_id)) {
            // Computed only when the channel has no c_game_id. With no VERSION_ALIAS, the id is
            // the prefix plus sqGameId, which initParamsFromMetaData fills and so must run first;
            // sqGameId "123" gives "android.game.123". An alias containing a dot is taken whole,
            // and "xyz" becomes "android.game.xyz".
            String prefix_cgameid = "android.game.";
            if (TextUtils.isEmpty(data_version_alias)) {
                gameChannel.c_game_id = prefix_cgameid + getInstance().getSQGameId();
            } else { // 已配置
                if (data_version_alias.contains(".")) { // 当前 游戏ID 包含 .，认为游戏ID是完整的
                    gameChannel.c_game_id = data_version_alias;
                } else { // 加上前缀 + 配置的游戏ID后缀
                    gameChannel.c_game_id = prefix_cgameid + data_version_alias;
                }

                // 判断华为包渠道号进行特殊处理，华为广告包的游戏ID加上 _ad 后缀
                if ("huawei".equals(pid)) {
                    // Reached only when an alias is configured and pid equals that literal. An
                    // install_channel equal to HUAWEI_AD_CHANNEL adds the suffix, turning
                    // "android.game.xyz" into "android.game.xyz_ad".
                    String installChannel = SDKTools.getMetaData(getContext()).getString("install_channel", "");
                    LoggerU.i("华为包，installChannel：" + installChannel);
                    if (HUAWEI_AD_CHANNEL.equals(installChannel)) {
                        gameChannel.c_game_id = gameChannel.c_game_id + "_ad";

                        LoggerU.i("华为广告包，c_game_id：" + gameChannel.c_game_id);
                    }
                }
            }

            // YYB特殊处理
            if (DataReportManager.getInstance().getDevicePlatform().equals("yyb")) {
                // Runs last inside the block, so for that device platform the package name
                // replaces any id built above.
                gameChannel.c_game_id = context.getPackageName();
            }
        }

        // The outward child game id starts as the internal c_game_id, even when that id was
        // carried over from an earlier channel.
        outChildGameID = gameChannel.c_game_id;

        clientId = DeviceUUIDFactory.getInstance(context).getDeviceUUID();

        // 配置了纯数字的 VERSION_ALIAS_ID 时，用它作为 outChildGameID
        if (!TextUtils.isEmpty(data_version_alias_id) && TextUtils.isDigitsOnly(data_version_alias_id)) {
            // A non-empty, digits-only VERSION_ALIAS_ID replaces only the outward id, and
            // c_game_id keeps its value. For example, "1024" is used, while "10a" is ignored.
            outChildGameID = data_version_alias_id;
        }

        // fx_c_game_id therefore always equals what getChildGameId() returns, while c_game_id
        // holds the internal id.
        gameChannel.fx_c_game_id = outChildGameID;

        LoggerU.i("gameusdk gameid: " + getAppId() + " ,innerChildGameID: " + gameChannel.c_game_id + ",outChildGameID: " + outChildGameID + ",pt_type: "+gameChannel.pt_type);

        // Stores the channel back, so getGameChannel() and other DataReportManager readers see the
        // updated fields.
        DataReportManager.getInstance().setGameChannel(gameChannel);

        return gameUParams;
    }


    /**
     * 读取manifest文件中相关数据
     * @param context
     * @param listener 回调 {@link GameUInitListener#initFail(int, String)}
     */
    public void initParamsFromMetaData(Context context, GameUInitListener listener) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Bundle.getInt returns 0 for an absent key, so a missing SDK.GAMEID gives appId "0",
            // and sqGameId behaves the same way. A missing APPKEY leaves appKey null.
            appId = info.metaData.getInt("SDK.GAMEID") + "";
            appKey = info.metaData.getString("SDK.APPKEY");
            sqGameId = info.metaData.getInt("SQH5SDK.appid") + "";

            // Reports failure through the listener but does not return, so init still reads the
            // assets and shows the agreement dialog afterwards.
            if (TextUtils.isEmpty(appId) || "0".equals(appId)) {
                listener.initFail(-1, "SQH5SDK.appid must define in metaData");
            }

        } catch (Exception e) {
            // Any exception, such as an unknown package or a null metaData bundle, becomes an
            // IllegalArgumentException thrown out of init and is not reported through the
            // listener.
            throw new IllegalArgumentException("SDK.GAMEID must define in metaData");
        }
        LoggerU.d("initParamsFromMetaData -> id:" + appId);
    }

    public GameUParams getParams() {
        return gameUParams;
    }

    public GameUser getGameUser() {
        return gameUser;
    }

    public void setGameUser(GameUser gameUser) {
        this.gameUser = gameUser;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getSQGameId() {
        return sqGameId;
    }

    @Override
    public void pay(Context context, GameUOrder order, GameUPayListener listener) {

        EventManager.postEvent(EventManager.Event.EVENT_POLYMERIZATION_PAY,null);
        // The game's listener runs first and the event is posted after it. Failure extras carry
        // the code as a decimal string together with msg.
        GameUPayListener payListener = new GameUPayListener() {
            @Override
            public void paySuccess() {
                listener.paySuccess();
                EventManager.postEvent(EventManager.Event.EVENT_POLYMERIZATION_PAY_SUCCESS,null);
            }

            @Override
            public void payFail(int code, String msg) {
                listener.payFail(code, msg);
                HashMap<String,String> extra = new HashMap<>();
                extra.put("code",""+code);
                extra.put("msg",msg);
                EventManager.postEvent(EventManager.Event.EVENT_POLYMERIZATION_PAY_FAILED,extra);
            }
        };

        GameUProxyPay.getInstance().pay(context, order, payListener);
    }

    @Override
    public void login(Context context, GameULoginListener listener) {

        EventManager.postEvent(EventManager.Event.EVENT_POLYMERIZATION_LOGIN,null);

        // On success the game's listener runs, then PushManager is told of the login, and then the
        // event is posted with the returned user's uid, uname, token and puid.
        GameULoginListener loginListener = new GameULoginListener() {
            @Override
            public void loginSuccess(GameUser user) {
                listener.loginSuccess(user);
                PushManager.getInstance().notifyUserLoginSuccess();

                HashMap<String,String> extra = new HashMap<>();
                extra.put("uid",user.getUid());
                extra.put("uname",user.getUname());
                extra.put("token",user.getToken());
                extra.put("puid",user.getPuid());
                EventManager.postEvent(EventManager.Event.EVENT_POLYMERIZATION_LOGIN_SUCCESS,extra);

            }

            @Override
            public void loginFail(int code, String errMsg) {
                listener.loginFail(code, errMsg);
                HashMap<String,String> extra = new HashMap<>();
                extra.put("code",""+code);
                extra.put("errMsg",errMsg);
                EventManager.postEvent(EventManager.Event.EVENT_POLYMERIZATION_LOGIN_FAILED,extra);
            }
        };

        GameUProxyUser.getInstance().login(context, loginListener);
    }

    @Override
    public void logout(Context context, GameULogoutListener listener) {

        EventManager.postEvent(EventManager.Event.EVENT_POLYMERIZATION_LOGOUT,null);

        // Same order as login: the game's listener runs, then the event is posted. Failure extras
        // use the key errMsg, where pay and init use msg.
        GameULogoutListener logoutListener = new GameULogoutListener() {
            @Override
            public void logoutSuccess() {
                listener.logoutSuccess();
                EventManager.postEvent(EventManager.Event.EVENT_POLYMERIZATION_LOGOUT_SUCCESS,null);
            }

            @Override
            public void logoutFail(int code, String errMsg) {
                listener.logoutFail(code, errMsg);
                HashMap<String,String> extra = new HashMap<>();
                extra.put("code",""+code);
                extra.put("errMsg",errMsg);
                EventManager.postEvent(EventManager.Event.EVENT_POLYMERIZATION_LOGOUT_FAILED,extra);
            }
        };

        GameUProxyUser.getInstance().logout(context, logoutListener);
    }

    /**
     * 上报游戏数据（进服、创角、升级、退服）
     * @param gameData
     */
    @Override
    public void reportData(GameUGameData gameData) {
        // The user plugin receives the data before any event is posted. Select-server events carry
        // only the zone fields; create-role, enter-game and role-update also add role id, name,
        // creation time and level, and any other type posts nothing.
        GameUProxyUser.getInstance().reportData(gameData);

        HashMap<String,String> extra = new HashMap<>();
        extra.put("zoneId",gameData.getZoneId());
        extra.put("zoneName",gameData.getZoneName());

        switch (gameData.getDataType()) {
            case GameUGameData.GAMEDATA_TYPE_SELECT_SERVER:
                EventManager.postEvent(EventManager.Event.EVENT_POLYMERIZATION_CHOOSE_SERVER,extra);
                break;
            case GameUGameData.GAMEDATA_TYPE_CREATE_ROLE:
                extra.put("roleId",gameData.getRoleId());
                extra.put("roleName",gameData.getRoleName());
                extra.put("RoleCreateTime",gameData.getRoleCTime());
                // The int level is sent as text; level 35 becomes "35".
                extra.put("roleLevel",""+gameData.getRoleLevel());
                EventManager.postEvent(EventManager.Event.EVENT_POLYMERIZATION_CREATE_ROLE,extra);
                break;
            case GameUGameData.GAMEDATA_TYPE_ENTER_GAME:
                extra.put("roleId",gameData.getRoleId());
                extra.put("roleName",gameData.getRoleName());
                extra.put("RoleCreateTime",gameData.getRoleCTime());
                extra.put("roleLevel",""+gameData.getRoleLevel());
                EventManager.postEvent(EventManager.Event.EVENT_POLYMERIZATION_ENTER_GAME,extra);
                break;
            case GameUGameData.GAMEDATA_TYPE_ROLE_UPDATE:
                extra.put("roleId",gameData.getRoleId());
                extra.put("roleName",gameData.getRoleName());
                extra.put("RoleCreateTime",gameData.getRoleCTime());
                extra.put("roleLevel",""+gameData.getRoleLevel());
                EventManager.postEvent(EventManager.Event.EVENT_POLYMERIZATION_ROLE_UPDATE,extra);
                break;
            default:
                break;
        }

    }

    @Override
    public void exit(Context context, GameUExitListener listener) {

        // When SelfCheckManager refuses, the method returns without posting an event or calling
        // the listener, so the game gets no callback at all.
        if (!SelfCheckManager.canExit()){
            return;
        }

        EventManager.postEvent(EventManager.Event.EVENT_POLYMERIZATION_EXIT,null);

        // The exit event is posted before the game's listener runs, and this wrapper has no
        // failure path.
        GameUExitListener exitListener = new GameUExitListener() {
            @Override
            public void exitSuccess() {
                EventManager.postEvent(EventManager.Event.EVENT_POLYMERIZATION_EXIT_SUCCESS,null);
                listener.exitSuccess();
            }
        };

        GameUProxyUser.getInstance().exit(context, exitListener);
    }

    @Override
    public void postGiftCode(String code) {
        GameUProxyUser.getInstance().postGiftCode(code);
    }

    @Override
    public void queryAntiAddiction(Context context, GameURealNameListener listener) {
        GameUProxyUser.getInstance().queryAntiAddiction(context,listener);
    }

    @Override
    public void realNameRegister() {
        GameUProxyUser.getInstance().realNameRegister();
    }

    /**
     * 执行指定类型的功能
     * @param type 功能类型
     */
    public void performFeature(int type) {
        // The overload without a listener hands null to the user plugin.
        performFeature(type, null);
    }

    @Override
    public void performFeature(int type, GameUGoPageListener listener) {
        GameUProxyUser.getInstance().performFeature(type, listener);
    }

    public void openWebView(String url) {
        // Like the performFeature overload, this passes a null listener through to the user
        // plugin.
        openWebView(url, null);
    }

    @Override
    public void openWebView(String url, GameUGoPageListener listener) {
        GameUProxyUser.getInstance().openWebView(url, listener);
    }

    /**
     * 获取 OAID 标识
     * @return oaid value
     */
    public String getOAID(){
        return DataReportManager.getInstance().getOAID();
    }



    @Override
    public void onStart() {
        // Each lifecycle hook posts its activity event first and then forwards only to
        // GameUProxyUser; the pay proxy receives none of these calls.
        EventManager.postEvent(EventManager.Event.EVENT_ACTIVITY_START,null);
        GameUProxyUser.getInstance().onStart();
    }

    @Override
    public void onPause() {
        EventManager.postEvent(EventManager.Event.EVENT_ACTIVITY_PAUSE,null);
        GameUProxyUser.getInstance().onPause();
    }

    @Override
    public void onResume() {
        EventManager.postEvent(EventManager.Event.EVENT_ACTIVITY_RESUME,null);
        GameUProxyUser.getInstance().onResume();
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        EventManager.postEvent(EventManager.Event.EVENT_ACTIVITY_NEWINTENT,null);
        GameUProxyUser.getInstance().onNewIntent(newIntent);
    }

    @Override
    public void onStop() {
        EventManager.postEvent(EventManager.Event.EVENT_ACTIVITY_STOP,null);
        GameUProxyUser.getInstance().onStop();
    }

    @Override
    public void onDestroy() {
        EventManager.postEvent(EventManager.Event.EVENT_ACTIVITY_DESTORY,null);
        GameUProxyUser.getInstance().onDestroy();
    }

    @Override
    public void onRestart() {
        EventManager.postEvent(EventManager.Event.EVENT_ACTIVITY_RESTART,null);
        GameUProxyUser.getInstance().onRestart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        EventManager.postEvent(EventManager.Event.EVENT_ACTIVITY_RESULT,null);
        GameUProxyUser.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        EventManager.postEvent(EventManager.Event.EVENT_ACTIVITY_CONFIGURATION_CHANGED,null);
        GameUProxyUser.getInstance().onConfigurationChanged(newConfig);
    }

    /**
     * 此方法已被废弃，请使用 {@link #onRequestPermissionsResult(int, String[], int[])}
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    @Deprecated
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    /**
     * 通知权限状态，宿主 Activity 需要在其 onRequestPermissionsResult()
     * 函数中调用 USDK 中提供的此函数
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        EventManager.postEvent(EventManager.Event.EVENT_ACTIVITY_PERMISSIONS_RESULT,null);

        // Only the init permission request adds a second event with both arrays as text, such as
        // "[a, b]" and "[0, -1]".
        if(requestCode == PermissionManager.PERMISSION_REQUEST_CODE_INIT){
            HashMap<String,String> extra = new HashMap<>();
            extra.put("permissions", Arrays.toString(permissions));
            extra.put("grantResults", Arrays.toString(grantResults));
            EventManager.postEvent(EventManager.Event.EVENT_POLYMERIZATION_PERMISSIONS_FINISH,extra);
        }

        // The user plugin is called for every request code, after the events have been posted.
        GameUProxyUser.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Answers false for every method name.
        return false;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    public String getPlatformId() {
        EventManager.postEvent(EventManager.Event.EVENT_POLYMERIZATION_GET_PLATFORM_ID,null);
        return pid;
    }

    public String getChildGameId() {
        // outChildGameID starts as an empty string, so a call before initConfigFromAssets returns
        // "" and logs an error; the event is posted in both cases.
        String cGameID = ""+outChildGameID;

        if (TextUtils.isEmpty(cGameID)){
            LoggerU.e("获取 c_game_id 失败，请检查是否在 init() 后调用");
        }

        EventManager.postEvent(EventManager.Event.EVENT_POLYMERIZATION_GET_CHILD_GAME_ID,null);
        return cGameID;
    }

    public String getClientId() {
        // Posts an event on every call. clientId stays empty until initConfigFromAssets reads the
        // device UUID.
        EventManager.postEvent(EventManager.Event.EVENT_POLYMERIZATION_GET_CLIENT_ID,null);
        return clientId;
    }

    public GameUChannel getGameChannel(){
        GameUChannel gameUChannel = DataReportManager.getInstance().getGameChannel();
        // The fallback channel is not stored, so each call before init returns a new, empty
        // object.
        if (gameUChannel == null){
            LoggerU.e("获取 Game Channel 失败，请检查是否在 init() 后调用");
            gameUChannel = new GameUChannel();
        }

        return gameUChannel;
    }

    public boolean isFromH5() {
        return isFromH5;
    }

    public void setFromH5(boolean fromH5) {
        isFromH5 = fromH5;
    }

    public String getInterceptorPid() {
        return interceptorPid;
    }

    /**
     * 获取广告插件
     * @return GameUSDKAdPlugin {@link GameUSDKAdPlugin}
     */
    public GameUSDKAdPlugin getAdPlugin() {
        // Built on first request and reused on every later call.
        if (mGameUSDKAdPlugin == null) {
            mGameUSDKAdPlugin = new GameUSDKAdPlugin();
        }

        return mGameUSDKAdPlugin;
    }

    /**
     * 数据统计 数据上报接口
     * @param eventParentId 事件父 id ，可以按照具体需求区分自定义事件
     * @param eventId 当前事件 id ,可以按照具体需求区分自定义事件id
     * @param eventName 事件名
     * @param extra 附加信息 Map 键值对数据
     */
    public void reportEvent(int eventParentId,int eventId,String eventName,HashMap<String,String> extra) {

        // event_name is added only for a non-empty name, and a map is created when extra is null.
        // A caller's own map is modified in place, and with an empty name and null extra, null is
        // passed on.
        if (!TextUtils.isEmpty(eventName)){
            if (extra == null){
                extra = new HashMap<>();
            }

            extra.put("event_name",eventName);
        }

        // The ids are sent as decimal strings under DataStatisticsManager.NAME; for example,
        // parent 3 and id 12 become "3" and "12".
        EventManager.CustomEvent customEvent = new EventManager.CustomEvent(DataStatisticsManager.NAME,
                ""+eventParentId,
                ""+eventId,
                extra);

        EventManager.postCustomEvent(customEvent);
    }
}

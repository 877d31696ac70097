/*
 * Fetches the SDK's init configuration from the server and turns the response into dialogs, a
 * splash view and feature state. init builds the request from UserInformation, HttpRequestEntity
 * and the package name. The success callback then parses each section of the response's data
 * object in a fixed order: update, notice, splash, float menu, guest, logo, cdkey, roi and
 * ShanYan. Dialogs and the splash view are shown straight from the callback, while flags and the
 * shared FloatConfig stay in this singleton for later getters. Red-dot values are compared with
 * values saved through ApplicationPrefUtils, and updateRedDotRecord saves them so a dot stops
 * showing; both use the Context stored by init, so init must run first.
 */
package com.lanrato.h5gamessdk.manager;

import android.content.Context;
import android.text.TextUtils;

import com.lanrato.gamessdk.modules.login.ThirdLoginManager;
import com.lanrato.h5gamessdk.floatview.FloatConfig;
import com.lanrato.h5gamessdk.floatview.FloatMenuItem;
import com.lanrato.h5gamessdk.model.HttpRequestEntity;
import com.lanrato.h5gamessdk.model.UpdateConfig;
import com.lanrato.h5gamessdk.model.UserInformation;
import com.lanrato.h5gamessdk.view.SQNoticeDialog;
import com.lanrato.h5gamessdk.view.SQSplashView;
import com.lanrato.h5gamessdk.view.SQUpdateDialog;
import com.branefen.baselibs.network.DataCallback;
import com.branefen.baselibs.network.DoRequestUtils;
import com.branefen.baselibs.network.model.RequestModel;
import com.branefen.baselibs.utils.ApplicationPrefUtils;
import com.branefen.baselibs.utils.Logger;
import com.branefen.baselibs.utils.SDKUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Process-wide singleton reached through getInstance. Its fields hold the latest parsed init
 * response and are updated by each successful callback, but only for the sections that response
 * contains.
 */
public class InitConfigManager {

    private static InitConfigManager instance;
    private static final String TAG = "InitConfigManager";

    /**
     * Top-level key whose object holds every config section; without it the callback stops right
     * after storing initConfig.
     */
    private static final String NAME_JSON_DATA = "data";

    /**
     * 升级配置
     */
    private static final String NAME_JSON_UPDATE_CONFIG = "updateConfig";

    private static final String NAME_JSON_UPDATE_MSG = "updateMsg";

    private static final String NAME_JSON_UPDATE_URL = "updateUrl";

    private static final String NAME_JSON_UPDATE_VERSION = "updateVersion";

    /**
     * Read with a default of 1 when absent and passed unchanged to UpdateConfig.
     */
    private static final String NAME_JSON_UPDATE_TYPE = "updateType";

    /**
     * 公告配置
     */
    private static final String NAME_JSON_NOTICE_CONFIG = "noticeConfig";

    /**
     * Key inside noticeConfig; an empty or missing value means no notice dialog is created.
     */
    private static final String NAME_JSON_NOTICE_MSG = "msg";

    /**
     * 闪屏
     */
    private static final String NAME_JSON_SPLASH_CONFIG = "splashConfig";

    /**
     * Read as an int and compared with 1; any other value, or no value, means no splash.
     */
    private static final String NAME_JSON_SPLASH_ISSHOWSPLASH = "isShowSplash";

    /**
     * Defaults to 3000 when absent and is passed unchanged to SQSplashView.setSplashTime.
     */
    private static final String NAME_JSON_SPLASH_SHOWTIME = "showTime";

    private static final String NAME_JSON_SPLASH_SPLASHTIPS = "splashTips";

    /**
     * Array of strings; empty entries are dropped before the list reaches the splash view.
     */
    private static final String NAME_JSON_SPLASH_SPLASHMSGS = "splashMsgs";

    /**
     * 悬浮球
     */
    private static final String NAME_JSON_FLOAT_CONFIG = "floatConfig";

    private static final String NAME_JSON_FLOAT_SIDE = "floatSide";

    private static final String NAME_JSON_FLOAT_Y = "floatY";

    /**
     * A value of 1, or no value, shows the float view, but the local game.cfg switch can still
     * force it off afterwards.
     */
    private static final String NAME_JSON_FLOAT_ISSHOWFLOAT = "isShowFloat";

    private static final String NAME_JSON_FLOAT_WELFARESTATUS = "welfareStatus";

    private static final String NAME_JSON_FLOAT_ACTIVITYSTATUS = "activityStatus";

    private static final String NAME_JSON_FLOAT_BBSSTATUS = "bbsStatus";

    private static final String NAME_JSON_FLOAT_SHARESTATUS = "shareStatus";

    private static final String NAME_JSON_FLOAT_WELFAREQRCODE = "welfareQrcode";

    private static final String NAME_JSON_FLOAT_SHAREQRCODE = "shareQrcode";

    private static final String NAME_JSON_FLOAT_ACTIVITYURL = "activityUrl";

    private static final String NAME_JSON_FLOAT_BBSURL = "bbsUrl";

    /**
     * Object whose key order decides the float menu slots; see sortFloatIndex.
     */
    private static final String NAME_JSON_FLOAT_SORT_CONFIG = "sort";

    private static final String NAME_JSON_FLOAT_SORT_DOWNLOAD = "download";

    private static final String NAME_JSON_FLOAT_SORT_BBS = "bbs";

    private static final String NAME_JSON_FLOAT_SORT_COUPON = "coupon";

    private static final String NAME_JSON_FLOAT_SORT_WX = "wx";

    private static final String NAME_JSON_FLOAT_SORT_ACTIVITY = "activity";

    /**
     * 游客配置
     */
    private static final String NAME_JSON_GUEST_CONFIG = "guestConfig";

    /**
     * A missing key counts as 1, so guest mode stays on unless the server sends another value.
     */
    private static final String NAME_JSON_GUEST_SHOWGUEST = "showGuest";

    /**
     * logo配置
     */
    private static final String NAME_JSON_LOGO_CONFIG = "logoConfig";

    private static final String NAME_JSON_LOGO_SHOWLOGO = "showLogo";

    /**
     * cdkey配置
     */
    private static final String NAME_JSON_CDKEY_CONFIG = "cdkeyConfig";
    /**
     * Only the value 1 enables the cdkey feature; a missing key counts as 0.
     */
    private static final String NAME_JSON_CDKEY_IS_OPEN = "is_open";

    /**
     * ROI参数配置
     */
    private static final String NAME_JSON_ROI_CONFIG = "roiConfig";
    private static final String NAME_JSON_ROI_STATE = "state";
    /**
     * 闪验配置
     */
    private static final String NAME_JSON_SHANYAN_CONFIG = "syConfig";
    /**
     * Same key text as the roi state, but it is read inside syConfig, so the two never collide.
     */
    private static final String NAME_JSON_SHANYAN_STATE = "state";

    /**
     * Set by init and reused by the red-dot methods for preference reads and writes; it stays null
     * until init has run.
     */
    private Context mContext;

    /**
     * 存储init接口返回的全部信息
     */
    private String initConfig = "";

    private boolean isShowOnLogin = false;

    private boolean isShowBeforePay = false;

    private boolean isForceOnLogin = false;

    private boolean isForceOnPay = false;

    private String rnUrl = "";

    /**
     * Starts at 1; in the shown code only setFloatSide changes it.
     */
    private int floatSide = 1;

    private int floatY = 0;

    private boolean isShowFloat = true;
    private boolean isShowGuest = true;
    private boolean isShowLogo = false;
    /**
     * Starts true and becomes false only when syConfig.state is present and not 1.
     */
    private boolean isShowShanYanLogin = true;
    /**
     * Starts false and is set from cdkeyConfig.is_open on each response that carries that section.
     */
    private boolean cdkeyFeatureEnabled = false;

    private String roiState ="";

    /**
     * 红点数据的数据源
     */
    private FloatConfig floatConfig;

    /**
     * 红点配置
     */
    private static final String NAME_JSON_FLOAT_REDDOT_CONFIG = "redDot";

    /**
     * 红点数据字段
     */
    private static final String NAME_JSON_FLOAT_REDDOT_GIFTS = "gift";
    private static final String NAME_JSON_FLOAT_REDDOT_NEWS = "news";
    private static final String NAME_JSON_FLOAT_REDDOT_BBS = "bbs";
    private static final String NAME_JSON_FLOAT_REDDOT_COUPON = "coupon";
    private static final String NAME_JSON_FLOAT_REDDOT_WX = "wx";
    private static final String NAME_JSON_FLOAT_REDDOT_ACTIVITY = "activity";
    private static final String NAME_JSON_FLOAT_REDDOT_DOWNLOAD = "download";


    /**
     * Red-dot values from the latest parse, kept so updateRedDotRecord can save exactly the values
     * that raised a dot. They stay null until a parse reaches a redDot object.
     */
    String gift_rd_cfg;
    String news_rd_cfg;
    String bbs_rd_cfg;
    String activity_rd_cfg;
    String download_rd_cfg;

    /**
     * Creates the single FloatConfig. It is never replaced, so parsing changes it in place and
     * getFloatConfig hands out the same object for the life of the singleton.
     */
    private InitConfigManager() {
        if (floatConfig == null)
            floatConfig = new FloatConfig();
    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static InitConfigManager getInstance() {
        if (instance == null)
            instance = new InitConfigManager();
        return instance;
    }

    /**
     * Returns the whole last non-null response as JSON text, or an empty string before any
     * successful callback.
     */
    public String getInitConfig() {
        return initConfig;
    }

    /**
     * Builds the request and hands it, with the callback, to DoRequestUtils. All parsing and UI
     * work happen in the callback, which uses the context passed here for its dialogs and views.
     */
    public void init(final Context context) {
        mContext = context;
        Logger.printLog(TAG, " package manager request start init");
        DataCallback<JSONObject> callback = new DataCallback<JSONObject>() {
            @Override
            public void callbackSuccess(JSONObject paramObject) {
                // A null body leaves initConfig and every flag from earlier runs untouched.
                if (paramObject == null)
                    return;

                // Stored before the data check, so getInitConfig holds the response even when its
                // data section is missing.
                initConfig = paramObject.toString();
                Logger.printLog(TAG, "init success:" + initConfig);
                String updateUrl = "";
                String updateMsg = "";
                // An exception in any section skips every section after it, while sections already
                // applied keep their effects.
                try {
                    JSONObject dataJsonObj = paramObject.optJSONObject(NAME_JSON_DATA);

                    if (dataJsonObj == null)
                        return;

                    Logger.printDebugLog(TAG, "dataJsonObj:" + dataJsonObj.toString());

                    /**
                     * 解析升级信息
                     */
                    JSONObject updateJsonObj = dataJsonObj.optJSONObject(NAME_JSON_UPDATE_CONFIG);
                    // The update dialog is shown whenever this section exists. No version
                    // comparison happens here; SQUpdateDialog receives the raw values.
                    if (updateJsonObj != null) {
                        updateMsg = updateJsonObj.optString(NAME_JSON_UPDATE_MSG);
                        updateUrl = updateJsonObj.optString(NAME_JSON_UPDATE_URL);
                        String appVersion = updateJsonObj.optString(NAME_JSON_UPDATE_VERSION, "");
                        int updateType = updateJsonObj.optInt(NAME_JSON_UPDATE_TYPE, 1);

                        UpdateConfig updateConfig = new UpdateConfig();
                        updateConfig.setUpdateUrl(updateUrl);
                        updateConfig.setUpdateMsg(updateMsg);
                        updateConfig.setUpdateVersion(appVersion);
                        updateConfig.setUpdateType(updateType);

                        Logger.printDebugLog(TAG, "updateMsg:" + updateMsg + ",updateUrl:" + updateUrl);
                        SQUpdateDialog updateDialog = new SQUpdateDialog(context, updateConfig);
                        updateDialog.show();
                    }

                    /**
                     * 解析通知信息
                     */
                    JSONObject noticeJsonObj = dataJsonObj.optJSONObject(NAME_JSON_NOTICE_CONFIG);

                    if (noticeJsonObj != null) {
                        Logger.printDebugLog(TAG, "[init] parse notice config");
                        String noticeMsg = noticeJsonObj.optString(NAME_JSON_NOTICE_MSG);

                        if (!TextUtils.isEmpty(noticeMsg)) {
                            SQNoticeDialog noticeDialog = new SQNoticeDialog(context);
                            noticeDialog.show();
                            noticeDialog.setNoticeMsg(noticeMsg);
                        }
                    }

                    /**
                     * 解析闪屏信息
                     */
                    JSONObject splashJsonObj = dataJsonObj.optJSONObject(NAME_JSON_SPLASH_CONFIG);

                    if (splashJsonObj != null) {
                        Logger.printDebugLog(TAG, "[init] parse splash config");
                        // Example: a value of 1 gives true; 0, 2 or a missing key give false, and
                        // no splash view is created.
                        boolean isShowSplash = splashJsonObj.optInt(NAME_JSON_SPLASH_ISSHOWSPLASH,0) == 1;
                        long splashTime = splashJsonObj.optLong(NAME_JSON_SPLASH_SHOWTIME, 3000);
                        String msg = splashJsonObj.optString(NAME_JSON_SPLASH_SPLASHTIPS);

                        if (isShowSplash) {
                            ArrayList<String> msgs = new ArrayList<String>();
                            JSONArray msgarray = splashJsonObj.optJSONArray(NAME_JSON_SPLASH_SPLASHMSGS);
                            if (msgarray != null) {
                                // Empty entries are skipped, so msgs can be shorter than the
                                // array, or empty, while the splash still shows.
                                for (int i = 0; i < msgarray.length(); i++) {
                                    String imgPath = msgarray.optString(i);
                                    if (!TextUtils.isEmpty(imgPath)) {
                                        msgs.add(imgPath);
                                    }
                                }
                            }

                            SQSplashView splashView = new SQSplashView(context);
                            splashView.setSplashTime(splashTime);
                            splashView.setMsgs(msgs);
                            splashView.setTips(msg);
                            if (!splashView.isShowing())
                                splashView.show();
                        }
                    }

                    /**
                     * 解析悬浮球信息
                     */
                    JSONObject floatJsonObj = dataJsonObj.optJSONObject(NAME_JSON_FLOAT_CONFIG);
                    if (floatJsonObj != null) {
                        Logger.printDebugLog(TAG, "[init] parse float config");

                        // The status flags and URLs set here come before sortFloatIndex, so a
                        // matching sort entry overrides the bbs, activity and welfare values
                        // written in these lines.
                        floatConfig.setShowFloat(floatJsonObj.optInt(NAME_JSON_FLOAT_ISSHOWFLOAT, 1) == 1);
                        floatConfig.setFloatSide(floatJsonObj.optInt(NAME_JSON_FLOAT_SIDE, 1));
                        floatConfig.setFloatY(floatJsonObj.optInt(NAME_JSON_FLOAT_Y, 0));
                        floatConfig.setFloatShowWelfares(floatJsonObj.optInt(NAME_JSON_FLOAT_WELFARESTATUS, 0) == 1);
                        floatConfig.setFloatShowActivity(floatJsonObj.optInt(NAME_JSON_FLOAT_ACTIVITYSTATUS, 0) == 1);
                        floatConfig.setFloatShowBBS(floatJsonObj.optInt(NAME_JSON_FLOAT_BBSSTATUS, 0) == 1);
                        floatConfig.setFloatShowShare(floatJsonObj.optInt(NAME_JSON_FLOAT_SHARESTATUS, 0) == 1);

                        String floatWelfaresQrcodeUrl = floatJsonObj.optString(NAME_JSON_FLOAT_WELFAREQRCODE, "");
                        String floatShareQrcodeUrl = floatJsonObj.optString(NAME_JSON_FLOAT_SHAREQRCODE, "");
                        String floatActivityUrl = floatJsonObj.optString(NAME_JSON_FLOAT_ACTIVITYURL, "");
                        String floatBbsUrl = floatJsonObj.optString(NAME_JSON_FLOAT_BBSURL, "");

                        floatConfig.setFloatWalfaresQRcodeUrl(floatWelfaresQrcodeUrl);
                        floatConfig.setFloatShareQrcodeUrl(floatShareQrcodeUrl);
                        floatConfig.setFloatActivityUrl(floatActivityUrl);
                        floatConfig.setFloatBbsUrl(floatBbsUrl);

                        /**
                         * 获取红点排序数据
                         */
                        JSONObject sortJsonObj = floatJsonObj.optJSONObject(NAME_JSON_FLOAT_SORT_CONFIG);
                        // Runs before parseRedDotData; both return early when their object is
                        // missing.
                        sortFloatIndex(sortJsonObj);

                        /**
                         * 获取红点具体数据
                         */
                        JSONObject redDotJsonObj = floatJsonObj.optJSONObject(NAME_JSON_FLOAT_REDDOT_CONFIG);
                        parseRedDotData(redDotJsonObj);
                    }
                    //本地配置关闭浮窗时，不显示浮窗
                    String floatViewShow = SDKUtil.readPropertites(context, "game.cfg")
                            .getProperty("SDK_CONFIG_FLOATVIEW_IS_SHOW", "1");
                    Logger.i("sdk local config isShowFloat ： " + floatViewShow);
                    // Runs after the server section and even when floatConfig is absent from the
                    // response, so a local value of 0 overrides the server's show flag. Any other
                    // local value leaves the server's setting as it is.
                    if ("0".equals(floatViewShow)) {
                        floatConfig.setShowFloat(false);
                    }

                    /**
                     * 解析游客配置信息
                     */
                    JSONObject guestJsonObj = dataJsonObj.optJSONObject(NAME_JSON_GUEST_CONFIG);
                    if (guestJsonObj != null) {
                        Logger.printDebugLog(TAG, "[init] parse guest config");
                        isShowGuest = guestJsonObj.optInt(NAME_JSON_GUEST_SHOWGUEST, 1) == 1;

                        // Passes the same flag to AccountManager, so the guest setting there
                        // follows the latest response that carries guestConfig.
                        AccountManager.getInstance().setGuestModel(isShowGuest);
                    }

                    /**
                     * 解析logo配置信息
                     */
                    JSONObject logoJsonObj = dataJsonObj.optJSONObject(NAME_JSON_LOGO_CONFIG);
                    if (logoJsonObj != null) {
                        Logger.printDebugLog(TAG, "[init] parse logo config");
                        isShowLogo = logoJsonObj.optInt(NAME_JSON_LOGO_SHOWLOGO, 0) == 1;

                        AccountManager.getInstance().setLogoModel(isShowLogo);
                    }




                    /**
                     * 解析cdkey配置信息
                     */
                    JSONObject cdkeyJsonObj = dataJsonObj.optJSONObject(NAME_JSON_CDKEY_CONFIG);
                    if (cdkeyJsonObj != null) {
                        Logger.printDebugLog(TAG, "[init] parse cdkey config");
                        int spcdkeyconfig = cdkeyJsonObj.optInt(NAME_JSON_CDKEY_IS_OPEN, 0);
                        cdkeyFeatureEnabled = spcdkeyconfig == 1 ? true : false;
                    }

                    /**
                     * 解析roi配置信息
                     */
                    JSONObject roiJsonObj = dataJsonObj.optJSONObject(NAME_JSON_ROI_CONFIG);
                    if (roiJsonObj != null) {
                        Logger.printDebugLog(TAG, "[init] parse roi config");
                        // Any value is kept as a raw string; a missing key gives an empty string.
                        roiState = roiJsonObj.optString(NAME_JSON_ROI_STATE, "");
                    }

                    /**
                     * 解析闪验配置信息
                     */
                    JSONObject syJsonObj = dataJsonObj.optJSONObject(NAME_JSON_SHANYAN_CONFIG);
                    if (syJsonObj != null) {
                        Logger.printDebugLog(TAG, "[init] parse shanyan config");
                        isShowShanYanLogin = syJsonObj.optInt(NAME_JSON_SHANYAN_STATE, 1) == 1;

                        // Support is only turned off here and never turned back on, so a later
                        // response with state 1 does not restore it in this code.
                        if (!isShowShanYanLogin){
                            ThirdLoginManager.getInstance().setSupport(false);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void callbackError(String error) {
                // A failure only logs; every field keeps its previous or default value and no
                // dialog is shown.
                Logger.e("SDK get Init Config failed! error:" + error);
            }
        };
        HashMap<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put("packageName", context.getPackageName());
        requestParams.put("versionCode", UserInformation.getInstance().getData_package_version_code());
        requestParams.put("versionName", UserInformation.getInstance().getData_package_version());
        requestParams.put("deviceNum", UserInformation.getInstance().getData_device_code());
        requestParams.put("sdkVersion", "3.23.5");
        requestParams.put("gameId", UserInformation.getInstance().getData_game_id());
        requestParams.put("cGameId", UserInformation.getInstance().getData_c_game_id());
        requestParams.put("referer", UserInformation.getInstance().getData_publish_platform());

        HttpRequestEntity  entity = new HttpRequestEntity();
        // Both values are read by key from a new HttpRequestEntity and cast to String; a
        // non-String value would throw ClassCastException here, before any request is sent.
        String  refererParam = (String)entity.get("REFERER_PARAM");
        String  adParam = (String)entity.get("AD_PARAM");

        requestParams.put("referParams", refererParam);
        requestParams.put("adParams",adParam );

        // The endpoint is looked up by name in UrlManager, and the parameter map built above
        // becomes the request body.
        RequestModel params = new RequestModel(UrlManager.getInstance().getUrlByName("INIT_URL"),
                context, requestParams, false);
        DoRequestUtils.doRequest(context, callback, params);
    }

    /**
     * 解析红点数据，与本地记录不同时显示对应红点,
     * 参数redDotJsonObj来源 ：data-->floatConfig-->redDot
     *
     * @param redDotJsonObj
     */
    private void parseRedDotData(JSONObject redDotJsonObj) {

        // Without a redDot object every red-dot field keeps its previous value and no dot flag
        // changes.
        if (redDotJsonObj == null) {
            return;
        }

        try {
            Logger.i("\nredDotJsonObj:" + redDotJsonObj.toString());

            // Missing keys become empty strings, and an empty string never raises a dot.
            bbs_rd_cfg = redDotJsonObj.optString(NAME_JSON_FLOAT_REDDOT_BBS, "");
            activity_rd_cfg = redDotJsonObj.optString(NAME_JSON_FLOAT_REDDOT_ACTIVITY, "");
            news_rd_cfg = redDotJsonObj.optString(NAME_JSON_FLOAT_REDDOT_NEWS, "");
            gift_rd_cfg = redDotJsonObj.optString(NAME_JSON_FLOAT_REDDOT_GIFTS, "");
            download_rd_cfg = redDotJsonObj.optString(NAME_JSON_FLOAT_REDDOT_DOWNLOAD, "");

            Logger.d("\nbbs_rd_cfg:" + bbs_rd_cfg + "\n");
            Logger.d("activity_rd_cfg:" + activity_rd_cfg + "\n");
            Logger.d("news_rd_cfg:" + news_rd_cfg + "\n");
            Logger.d("gift_rd_cfg:" + gift_rd_cfg + "\n");
            Logger.d("download_rd_cfg:" + download_rd_cfg + "\n");

            //  (1)bbs_rd_cfg
            if (!TextUtils.isEmpty(bbs_rd_cfg)
                    && !bbs_rd_cfg.equals(ApplicationPrefUtils.getString(mContext, "KEY_REDDOT_BBS_INFO", ""))) {
                // A dot is raised when the server value is not empty and differs from the value
                // saved by updateRedDotRecord. For example, server "v2" against saved "v1" sets
                // the flag; once "v2" has been saved, the next parse does not set it. Flags are
                // only ever set to true here, never cleared.
                floatConfig.setFloatShowBBSRedDot(true);
            }

            //  (2)download_rd_cfg
            if (!TextUtils.isEmpty(download_rd_cfg)
                    && !download_rd_cfg.equals(ApplicationPrefUtils.getString(mContext, "KEY_REDDOT_DOWNLOAD_INFO", ""))) {
                // Same rule as bbs, compared against the download key.
                floatConfig.setFloatShowDownloadRedDot(true);
            }

            //  (3)activity_rd_cfg
            if (!TextUtils.isEmpty(activity_rd_cfg)
                    && !activity_rd_cfg.equals(ApplicationPrefUtils.getString(mContext, "KEY_REDDOT_ACTIVITY_INFO", ""))) {
                // Same rule, compared against the activity key.
                floatConfig.setFloatShowActivityRedDot(true);
            }

            //  (4)news_rd_cfg
            if (!TextUtils.isEmpty(news_rd_cfg)
                    && !news_rd_cfg.equals(ApplicationPrefUtils.getString(mContext, "KEY_REDDOT_NEWS_INFO", ""))) {
                // Same rule, compared against the news key; news has no slot in the sort object,
                // only this red-dot value.
                floatConfig.setFloatShowNewsRedDot(true);
            }

            //  (5)gift_rd_cfg，为0表示无最新礼包
            if (!TextUtils.isEmpty(gift_rd_cfg)) {

                // parseInt throws on non-numeric text such as "abc", and the catch below then
                // clears the gift dot. Example: "15" against a saved "12" raises the dot, while
                // "0" never reaches the comparison.
                if (Integer.parseInt(gift_rd_cfg) != 0) {
                    if (!gift_rd_cfg.equals(ApplicationPrefUtils.getString(mContext, "KEY_REDDOT_GIFTID", ""))) {
                        Logger.d("有最新礼包！");
                        floatConfig.setFloatShowGiftRedDot(true);
                    }
                }
            }
        } catch (Exception e) {
            // Only the gift dot is cleared; bbs, download, activity and news flags set earlier in
            // this call stay set.
            floatConfig.setFloatShowGiftRedDot(false);
            Logger.e("红点解析异常！请检查数据格式");
            e.printStackTrace();
        }
    }

    /**
     * 更新本地红点记录
     *
     * @param itemIndex
     */
    public void updateRedDotRecord(int itemIndex) {

        // Compares against FloatMenuItem's static indexes, which resetFloatIndex may have
        // reassigned, so callers must pass the item's current index. The branches are tested in
        // order, so if two indexes hold the same value the earlier branch wins. Saving the parsed
        // value lets the next parseRedDotData find a match and leave that dot off. Indexes with no
        // branch, such as coupon or wx, save nothing.
        if (itemIndex == FloatMenuItem.FLOAT_MENU_INDEX_GIFT) {
            //（1）礼包
            ApplicationPrefUtils.setString(mContext, "KEY_REDDOT_GIFTID", gift_rd_cfg);

        } else if (itemIndex == FloatMenuItem.FLOAT_MENU_INDEX_NOTICE) {
            //（2）新闻
            ApplicationPrefUtils.setString(mContext, "KEY_REDDOT_NEWS_INFO", news_rd_cfg);

        } else if (itemIndex ==  FloatMenuItem.FLOAT_MENU_INDEX_ACTIVE) {
            //（3）活动
            ApplicationPrefUtils.setString(mContext, "KEY_REDDOT_ACTIVITY_INFO", activity_rd_cfg);

        } else if (itemIndex == FloatMenuItem.FLOAT_MENU_INDEX_BBS) {
            //（4）bbs
            ApplicationPrefUtils.setString(mContext, "KEY_REDDOT_BBS_INFO", bbs_rd_cfg);

        } else if (itemIndex == FloatMenuItem.FLOAT_MENU_INDEX_DOWNLOAD) {
            //（5）download
            ApplicationPrefUtils.setString(mContext, "KEY_REDDOT_DOWNLOAD_INFO", download_rd_cfg);
        }
    }

    /**
     * 根据init接口排序，动态更新菜单的位置
     *
     * @param sortJsonObj
     */
    private void sortFloatIndex(JSONObject sortJsonObj) {

        if (sortJsonObj == null)
            return;

        try {
            // names() returns the keys of the sort object. For an empty object it returns null,
            // the length call then throws, and the catch leaves every index unchanged.
            JSONArray sortArray = sortJsonObj.names();

            for (int index = 0; index < sortArray.length(); index++) {

                String nameStr = sortJsonObj.names().get(index).toString();
                // The key's position, not its value, sets the menu slot: position 0 maps to 4.
                // Example: for keys bbs then wx, bbs gets 4 and wx gets 5.
                resetFloatIndex(sortJsonObj, nameStr, index);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * @param sortJsonObj init数据
     * @param nameStr     名称
     * @param index       默认排序
     */
    private void resetFloatIndex(JSONObject sortJsonObj, String nameStr, int index) {

        // Keys that match no branch still use up a position. Example: for keys bbs, foo, wx, bbs
        // gets 4, nothing gets 5, and wx gets 6.
        if (nameStr.equals(NAME_JSON_FLOAT_SORT_BBS)) {
            //论坛
            String bbs_url = sortJsonObj.optString(NAME_JSON_FLOAT_SORT_BBS, "");
            FloatMenuItem.FLOAT_MENU_INDEX_BBS = index + 4;
            // An empty URL hides the bbs entry, but the entry still receives a slot.
            floatConfig.setFloatShowBBS(!TextUtils.isEmpty(bbs_url));
            floatConfig.setFloatBbsUrl(bbs_url);

        }

        if (nameStr.equals(NAME_JSON_FLOAT_SORT_DOWNLOAD)) {
            //下载
            String download_url = sortJsonObj.optString(NAME_JSON_FLOAT_SORT_DOWNLOAD, "");
            FloatMenuItem.FLOAT_MENU_INDEX_DOWNLOAD = index + 4;
            // Download only gets visibility here; its URL is not stored.
            floatConfig.setFloatShowDownload(!TextUtils.isEmpty(download_url));

        }

        if (nameStr.equals(NAME_JSON_FLOAT_SORT_ACTIVITY)) {
            //活动
            String active_url = sortJsonObj.optString(NAME_JSON_FLOAT_SORT_ACTIVITY, "");
            FloatMenuItem.FLOAT_MENU_INDEX_ACTIVE = index + 4;
            floatConfig.setFloatShowActivity(!TextUtils.isEmpty(active_url));
            floatConfig.setFloatActivityUrl(active_url);

        }

        if (nameStr.equals(NAME_JSON_FLOAT_SORT_COUPON)) {
            //优惠券
            String fuli_qrcode_url = sortJsonObj.optString(NAME_JSON_FLOAT_SORT_COUPON, "");
            FloatMenuItem.FLOAT_MENU_INDEX_FULI = index + 4;
            // Coupon and wx show whenever their key exists, even with an empty value, unlike bbs,
            // download and activity, which depend on a non-empty value.
            floatConfig.setFloatShowWelfares(true);
            floatConfig.setFloatWalfaresQRcodeUrl(fuli_qrcode_url);

        }

        if (nameStr.equals(NAME_JSON_FLOAT_SORT_WX)) {
            //微信
            String wx_url = sortJsonObj.optString(NAME_JSON_FLOAT_SORT_WX, "");
            FloatMenuItem.FLOAT_MENU_INDEX_WX = index + 4;
            floatConfig.setFloatShowWX(true);
            floatConfig.setFloatWXUrl(wx_url);
        }
    }

    /**
     * 返回悬浮菜单配置
     *
     * @return
     */
    public FloatConfig getFloatConfig() {
        // Returns the same object on every call, so callers holding it see changes made by later
        // parses.
        return floatConfig;
    }


    public boolean isShowFloat() {
        return isShowFloat;
    }


    /**
     * Returns the value last passed to setFloatSide, or 1 if it was never called.
     */
    public int getFloatSide() {
        return floatSide;
    }

    public int getFloatY() {
        return floatY;
    }

    public void setFloatSide(int floatSide) {
        this.floatSide = floatSide;
    }


    public boolean isCdkeyFeatureEnabled(){
        return cdkeyFeatureEnabled;
    }

    /**
     * Holds an empty string until a response carries roiConfig.
     */
    public String getRoiState(){
        return roiState;
    }


    /**
     * Reflects the last syConfig.state received, or true if no response has carried that section.
     */
    public boolean isShowShanYanLogin(){
        return isShowShanYanLogin;
    }
}

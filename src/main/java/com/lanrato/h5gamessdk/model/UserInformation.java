/*
 * Collects device, package and channel details into one process-wide object that other SDK code
 * reads through getters. initCellPhoneInfo gathers hardware, OS and identifier values and stores
 * the Context. initAdConfig reads the app id from manifest meta-data and the ad and channel keys
 * from channel.cfg, then derives the c_game_id. initCellPhoneInfo copies appid into the game id,
 * so it only holds the manifest value when initAdConfig (or setAppid) has run first. Login state,
 * timing values, the OAID and the user record are set later through setters.
 */
package com.lanrato.h5gamessdk.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanrato.h5gamessdk.callback.CallbackManager;
import com.lanrato.h5gamessdk.manager.SDKAppManager;
import com.branefen.baselibs.network.NetworkUtils;
import com.branefen.baselibs.utils.ApplicationPrefUtils;
import com.branefen.baselibs.utils.CommonUtils;
import com.branefen.baselibs.utils.DeviceUUIDFactory;
import com.branefen.baselibs.utils.Installation;
import com.branefen.baselibs.utils.Logger;
import com.branefen.baselibs.utils.MacAddressUtil;
import com.branefen.baselibs.utils.SDKUtil;

import java.util.Properties;

public class UserInformation {

    /**
     * Set only by initCellPhoneInfo; setData_oaid passes it on, so it is null until that method
     * has run.
     */
    private Context context;
    /**
     * Volatile so that a thread taking the unlocked check in getInstance sees a fully built
     * object, not a half-initialised one.
     */
    private static volatile UserInformation instance = null;
    private String data_apps; // 唯一标识
    private String data_deviceplate; // 手机平台
    private String devicePlate; // 平台
    private String data_imei; // IMEI
    /**
     * Starts as "" rather than null, so the device code 2 built in initCellPhoneInfo uses an empty
     * OAID until setData_oaid supplies one.
     */
    private String data_oaid = "";// oaid
    private boolean isDisplayCode = false;// 是否需要显示设备码
    private String data_package_name;// 包名
    private String data_androidid; // androidid 的 MD5
    private String data_ueandroidid; // 原始 androidid
    private String data_language; // 系统语言
    private String data_mac; // Mac地址
    private String data_nettype; // 网络类型
    private String data_os_version; // 系统版本
    private String data_package_version; // 版本名
    private String data_package_version_code; // 版本号
    private String data_version_alias; // 版本别名
    private String data_c_game_id;
    private String data_fx_c_game_id;
    private String data_phone_brand; // 品牌
    private String data_phone_manufacturer; // 设备生产商
    private String data_phone_model; // 手机型号
    private String data_publish_platform; // 包渠道号
    private String data_referer; // 包渠道号
    private String data_referer_param; // 包渠道号参数
    private String data_adparam;//AD_PARAM：广告参数
    private String data_adtype;//AD_TYPE：广告类型
    private String data_adbid;//BID：后台账户ID
    private String data_platform;//PLAT_FORM
    private String data_sdk_version; // SDK版本
    private String data_game_id; // 游戏ID (appid)
    private String data_is_first; // 是否为首次游戏
    private String data_isdblink; // 是否为唤醒游戏
    private String data_deep_link_url; // 唤醒游戏跳转地址
    private String data_device_code; // 设备码
    private String data_device_code2; // 设备码2
    private String data_activation_code; //激活码
    private String data_activation_time;//激活时间
    private String data_screenresol; //屏幕分辨率
    private String data_guidForOnline;
    /**
     * Created lazily by getmUser, so readers get an empty user record instead of null before a
     * login stores one.
     */
    private SQUserInfo mUser;
    /**
     * Raw contents of channel.cfg; null when the file could not be read, in which case
     * initAdConfig falls back to defaults.
     */
    private Properties adConfigProperties;

    private String appid;

    private boolean isInit = false;
    private boolean isLogin = false;

    /**
     * Seconds, not milliseconds; set when initCellPhoneInfo runs.
     */
    private long tcStartupTime;
    /**
     * Reset to 0 by initCellPhoneInfo; 0 therefore means no login time has been recorded since
     * that call.
     */
    private long tcLoginTime;

    //三方
    //qq
    private boolean isOpenQQLogin = false;

    //wechat
    private boolean isOpenWXLogin = false;

    //wb
    private boolean isOpenWBLogin = false;

    private boolean isOpenThirdPartLogin = false;


    private static final String TAG = "UserInformation";

    private UserInformation() {
    }

    /**
     * A zero-length array used only as the monitor for creating the singleton.
     */
    private static byte[] lock = new byte[0];

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building an object.
     */
    public static UserInformation getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new UserInformation();
                }
            }
        }
        return instance;
    }

    public String getData_oaid() {
        // Every read is logged, including reads made inside initCellPhoneInfo.
        Logger.i("get oaid:" + data_oaid);
        return data_oaid;
    }

    public void setData_oaid(String oaid) {
        data_oaid = oaid;
        // Recomputes device code 2 from the new OAID so it does not keep the value built with the
        // earlier one; uses the stored context, which is null before initCellPhoneInfo.
        data_device_code2 = CommonUtils.getUnionDeviceId2(context, oaid);

    }

    /**
     * Not locked, so two threads calling this at the same moment could each create a record; after
     * setmUser(null) the next call creates a new empty one.
     */
    public SQUserInfo getmUser() {
        if (mUser == null) {
            mUser = new SQUserInfo();
        }
        return mUser;
    }

    public void setmUser(SQUserInfo user) {
        mUser = user;
    }

    public String getData_c_game_id() {
        return data_c_game_id;
    }

    /**
     * Comes only from the VERSION_ALIAS_ID key in channel.cfg, or "" when the file is missing.
     */
    public String getData_fx_c_game_id() {
        return data_fx_c_game_id;
    }

    public void setData_c_game_id(String c_game_id) {
        data_c_game_id = c_game_id;
    }

    /**
     * Overwrites every device field on each call, so calling it again refreshes the network type
     * and resets the login time and first-play flag.
     */
    public void initCellPhoneInfo(Context context) {
        this.context = context;
        Logger.printLog(TAG, "phone info start init");

        // Calls through getInstance() and direct field writes reach the same object, because the
        // private constructor allows no other instance.
        UserInformation.getInstance().setData_apps(Installation.id(context));
        UserInformation.getInstance().setData_deviceplate(CommonUtils.getDevicePlate());
        UserInformation.getInstance().setData_imei(CommonUtils.getDeviceId(context));
        UserInformation.getInstance().setData_package_name(CommonUtils.getPackageName(context));
        String ueandroid = CommonUtils.getAndroidID(context);
        UserInformation.getInstance().setData_ueandroidid(ueandroid);
        // The raw Android ID and its MD5 digest are both kept; code that needs a hashed id should
        // read data_androidid.
        UserInformation.getInstance().setData_androidid(CommonUtils.getMd5EncryptionStr(ueandroid));
        UserInformation.getInstance().setData_language(CommonUtils.getSystemLanguage());
        UserInformation.getInstance().setData_mac(MacAddressUtil.getMacAddress(context));
        UserInformation.getInstance().setData_nettype(NetworkUtils.getNetWorkTypeName(context));
        UserInformation.getInstance().setData_os_version(CommonUtils.getOSVersion());
        UserInformation.getInstance().setData_package_version(CommonUtils.getVersionName(context));
        UserInformation.getInstance().setData_package_version_code(CommonUtils.getVersionCode(context));
        data_phone_brand = Build.BRAND;
        data_phone_manufacturer = Build.MANUFACTURER;
        // Spaces are removed from the model name; a null or empty model becomes "" rather than
        // null.
        UserInformation.getInstance().setData_phone_model(TextUtils.isEmpty(Build.MODEL) ? "" : Build.MODEL.replaceAll(" ", ""));
        UserInformation.getInstance().setData_sdk_version("3.23.5");
        // Copies whatever appid holds now, which is null unless initAdConfig or setAppid ran
        // earlier.
        UserInformation.getInstance().setData_game_id(appid);
        UserInformation.getInstance().setData_is_first("");
        data_activation_code = DeviceUUIDFactory.getInstance(context).getDeviceUUID();
        data_device_code = CommonUtils.getUnionDeviceId(context);
        // Uses the OAID known at this moment, which is "" unless setData_oaid was called before; a
        // later setData_oaid replaces this value.
        data_device_code2 = CommonUtils.getUnionDeviceId2(context, getData_oaid());
        // Only read here: the first-launch time comes from app preferences under
        // "first_launch_time", and is "" when that key has never been written.
        UserInformation.getInstance().setData_activation_time(ApplicationPrefUtils.getString(context,
                "first_launch_time", ""));
        data_screenresol = CommonUtils.getScreenResolution(context);

        data_guidForOnline = CommonUtils.getGUID();
        devicePlate = CommonUtils.getDevicePlate();
        // Whole seconds since the epoch, using integer division; for example 12345678 ms becomes
        // 12345 s.
        tcStartupTime = System.currentTimeMillis() / 1000;
        tcLoginTime = 0;

    }

    /**
     * initSDKParams must run first, because the c_game_id fallback below is built from the
     * data_game_id it sets.
     */
    public void initAdConfig(Context context) {
        initSDKParams(context);
        adConfigProperties = SDKUtil.readPropertites(context, "channel.cfg");
        // When the file is missing, the publish platform and referer both become "h5_test" and
        // every other key becomes ""; when it is present, a missing key gets the same default.
        data_publish_platform = adConfigProperties == null ? "h5_test" : adConfigProperties.getProperty("REFERER", "h5_test");
        data_referer = adConfigProperties == null ? "h5_test" : adConfigProperties.getProperty("REFERER", "h5_test");
        data_referer_param = adConfigProperties == null ? "" : adConfigProperties.getProperty("REFERER_PARAM", "");
        data_adparam = adConfigProperties == null ? "" : adConfigProperties.getProperty("AD_PARAM", "");
        data_adtype = adConfigProperties == null ? "" : adConfigProperties.getProperty("AD_TYPE", "");
        data_adbid = adConfigProperties == null ? "" : adConfigProperties.getProperty("BID", "");
        data_platform = adConfigProperties == null ? "" : adConfigProperties.getProperty("PLAT_FORM", "");
        data_fx_c_game_id = adConfigProperties == null ? "" : adConfigProperties.getProperty("VERSION_ALIAS_ID", "");
        data_version_alias = adConfigProperties == null ? "" : adConfigProperties.getProperty("VERSION_ALIAS", "");
        // c_game_id is derived only when none has been set yet. With game id 1001 and no alias it
        // becomes "android.game.1001"; alias "abc" gives "android.game.abc"; an alias containing a
        // dot, such as "x.y", is used as it is.
        if (TextUtils.isEmpty(getData_c_game_id())) {
            String prefix_cgameid = "android.game.";
            if (TextUtils.isEmpty(data_version_alias)) {
                UserInformation.getInstance().setData_c_game_id(prefix_cgameid + data_game_id);
            } else {
                if (data_version_alias.contains(".")) {
                    UserInformation.getInstance().setData_c_game_id(data_version_alias);
                } else {
                    UserInformation.getInstance().setData_c_game_id(prefix_cgameid + data_version_alias);
                }
            }
        } else {
            UserInformation.getInstance().setData_c_game_id(getData_c_game_id());
        }

        Logger.i("get c_game_id:" + data_c_game_id);
    }

    /**
     * Errors here never reach the caller: the exception thrown for a missing key is caught below,
     * as is a PackageManager lookup failure, and both go to callback 1 as code -10002 with the
     * exception message.
     */
    private void initSDKParams(Context context) {
        try {
            String appPackageName = context.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(appPackageName,
                    PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            String META_DATA_NAME_APPID = "SQH5SDK.appid";
            // The meta-data key depends on which SDK build is active: "SQH5SDK.appid" for one,
            // "LSSDK.appid" for the other.
            if (!SDKAppManager.getInstance().is37SDK()) {
                META_DATA_NAME_APPID = "LSSDK.appid";
            }
            if (null == metaData || !metaData.containsKey(META_DATA_NAME_APPID)) {
                // A toast shows the missing key on screen before the exception is thrown, so the
                // error is visible even though the exception itself is caught.
                CommonUtils.showToast(context, "请在 AndroidManifest.xml 中配置" + META_DATA_NAME_APPID);
                throw new IllegalArgumentException("请在AndroidManifest.xml中的[meta-data]配置" + META_DATA_NAME_APPID);
            }
            // String.valueOf accepts the value whatever type the Bundle holds; a numeric meta-data
            // value such as 1001 becomes "1001". Both appid and data_game_id are set by one
            // chained assignment.
            data_game_id = appid = String.valueOf(metaData.get(META_DATA_NAME_APPID));
        } catch (Exception e) {
            // On failure appid and data_game_id keep their earlier values, so initAdConfig may go
            // on to build a c_game_id from a null game id, such as "android.game.null".
            e.printStackTrace();
            CallbackManager.getInstance().getCallback(1).onFailure(-10002, e.getMessage());
        }
    }


    /**
     * Produced by CommonUtils.getGUID during initCellPhoneInfo and not changed by any setter here.
     */
    public String getguidForOnline() {
        return data_guidForOnline;
    }


    public String getData_apps() {
        return data_apps;
    }

    public void setData_apps(String data_apps) {
        this.data_apps = data_apps;
    }

    public String getData_deviceplate() {
        return data_deviceplate;
    }

    public void setData_deviceplate(String data_deviceplate) {
        this.data_deviceplate = data_deviceplate;
    }

    public String getData_imei() {
        return data_imei;
    }

    public void setData_imei(String data_imei) {
        this.data_imei = data_imei;
    }

    public String getData_package_name() {
        return data_package_name;
    }

    public void setData_package_name(String data_package_name) {
        this.data_package_name = data_package_name;
    }

    public String getData_androidid() {
        return data_androidid;
    }

    public void setData_androidid(String data_androidid) {
        this.data_androidid = data_androidid;
    }

    public String getData_ueandroidid() {
        return data_ueandroidid;
    }

    public void setData_ueandroidid(String data_ueandroidid) {
        this.data_ueandroidid = data_ueandroidid;
    }

    public String getData_language() {
        return data_language;
    }

    public void setData_language(String data_language) {
        this.data_language = data_language;
    }

    public String getData_mac() {
        return data_mac;
    }

    public void setData_mac(String data_mac) {
        this.data_mac = data_mac;
    }

    public String getData_nettype() {
        return data_nettype;
    }

    public void setData_nettype(String data_nettype) {
        this.data_nettype = data_nettype;
    }

    public String getData_os_version() {
        return data_os_version;
    }

    public void setData_os_version(String data_os_version) {
        this.data_os_version = data_os_version;
    }

    public String getData_package_version() {
        return data_package_version;
    }

    public void setData_package_version(String data_package_version) {
        this.data_package_version = data_package_version;
    }

    public String getData_package_version_code() {
        return data_package_version_code;
    }

    public void setData_package_version_code(String data_package_version_code) {
        this.data_package_version_code = data_package_version_code;
    }

    public String getData_phone_brand() {
        return data_phone_brand;
    }

    public String getData_phone_manufacturer() {
        return data_phone_manufacturer;
    }

    public String getData_phone_model() {
        return data_phone_model;
    }

    public void setData_phone_model(String data_phone_model) {
        this.data_phone_model = data_phone_model;
    }

    public String getData_publish_platform() {
        return data_publish_platform;
    }

    public void setData_publish_platform(String data_publish_platform) {
        this.data_publish_platform = data_publish_platform;
    }

    public String getData_referer() {
        return data_referer;
    }


    public String getData_referer_param() {
        return data_referer_param;
    }

    public String getData_adparam() {
        return data_adparam;
    }

    public String getData_adtype() {
        return data_adtype;
    }

    public String getData_adbid() {
        return data_adbid;
    }

    public String getData_platform() {
        return data_platform;
    }

    public String getData_sdk_version() {
        return data_sdk_version;
    }

    public void setData_sdk_version(String data_sdk_version) {
        this.data_sdk_version = data_sdk_version;
    }

    public String getData_game_id() {
        return data_game_id;
    }

    public void setData_game_id(String data_game_id) {
        this.data_game_id = data_game_id;
    }

    public String getData_is_first() {
        return data_is_first;
    }

    public void setData_is_first(String data_is_first) {
        this.data_is_first = data_is_first;
    }

    public String getData_isdblink() {
        return data_isdblink;
    }

    public void setData_isdblink(String data_isdblink) {
        this.data_isdblink = data_isdblink;
    }

    public String getData_deep_link_url() {
        return data_deep_link_url;
    }

    public void setData_deep_link_url(String data_deep_link_url) {
        this.data_deep_link_url = data_deep_link_url;
    }


    /**
     * Filled from manifest meta-data by initAdConfig; setAppid lets callers provide it instead,
     * which must happen before initCellPhoneInfo for the game id to match.
     */
    public String getAppid() {
        return appid;
    }

    public void setAppid(String appId) {
        this.appid = appId;
    }


    public boolean isInit() {
        return isInit;
    }

    /**
     * Only stores the flag; nothing in this class checks it before running the init methods.
     */
    public void setInit(boolean init) {
        isInit = init;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public boolean isOpenWXLogin() {
        return isOpenWXLogin;
    }


    public boolean isOpenQQLogin() {
        return isOpenQQLogin;
    }


    public boolean isOpenWBLogin() {
        return isOpenWBLogin;
    }

    public boolean isOpenThirdPartLogin() {
        return isOpenThirdPartLogin;
    }


    public boolean isDisplayCode() {
        return isDisplayCode;
    }

    public void setDisplayCode(boolean displayCode) {
        isDisplayCode = displayCode;
    }

    public String getData_device_code() {
        return data_device_code;
    }

    /**
     * Also overwritten by initCellPhoneInfo, so a value set here before that call is lost.
     */
    public void setData_device_code(String data_device_code) {
        this.data_device_code = data_device_code;
    }

    public String getData_device_code2() {
        return data_device_code2;
    }

    /**
     * Replaced by setData_oaid and by initCellPhoneInfo, so a value set directly lasts only until
     * either of those runs.
     */
    public void setData_device_code2(String data_device_code2) {
        this.data_device_code2 = data_device_code2;
    }

    public String getData_activation_code() {
        return data_activation_code;
    }

    public void setData_activation_code(String data_activation_code) {
        this.data_activation_code = data_activation_code;
    }

    public String getData_activation_time() {
        return data_activation_time;
    }

    public void setData_activation_time(String data_activation_time) {
        this.data_activation_time = data_activation_time;
    }

    public String getData_screenresol() {
        return data_screenresol;
    }

    public void setData_screenresol(String data_screenresol) {
        this.data_screenresol = data_screenresol;
    }

    /**
     * May return null when channel.cfg was not readable.
     */
    public Properties getAdConfigProperties() {
        return adConfigProperties;
    }

    /**
     * Replacing the properties does not change the referer, ad or alias fields; those are read
     * only by initAdConfig.
     */
    public void setAdConfigProperties(Properties adConfigProperties) {
        this.adConfigProperties = adConfigProperties;
    }

    public long getTcStartupTime() {
        return tcStartupTime;
    }

    public void setTcStartupTime(long tcStartupTime) {
        this.tcStartupTime = tcStartupTime;
    }

    public long getTcLoginTime() {
        return tcLoginTime;
    }

    /**
     * Expected in the same whole-second unit as the startup time, so the two can be compared.
     */
    public void setTcLoginTime(long tcLoginTime) {
        this.tcLoginTime = tcLoginTime;
    }

    /**
     * Comes from the same CommonUtils.getDevicePlate call as getData_deviceplate, but is stored in
     * a separate field that has no setter.
     */
    public String getDevicePlate() {
        return devicePlate;
    }

}

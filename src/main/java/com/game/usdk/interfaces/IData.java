/*
 * Collects the SDK's shared constants as interface fields, which Java makes implicitly public,
 * static and final. They fall into groups: numeric feature codes, upper-case channel key names,
 * lower-case data field names for device, package and game details, device-form values, request
 * parameter names, camel-case role info keys and two config file names.
 */
package com.game.usdk.interfaces;

/**
 * 所有U SDK 的 基础键 数据
 */
public interface IData {

    /**
     * Feature codes run without a gap from 1 to 12, written in hex up to 0x0009 and in decimal
     * from 10 on, so 0x0009 is followed by 10. These are the values
     * IGameUserPluginApi.performFeature takes.
     */
    int FEATURE_BBS = 0x0001;
    int FEATURE_GIFT = 0x0002;
    int FEATURE_USERCENTER = 0x0003;
    int FEATURE_SERVICE = 0x0004;
    int FEATURE_PROTECT = 0x0005;
    int FEATURE_REALNAME_AUTH = 0x0006;
    int FEATURE_BIND_PHONE = 0x0007;
    int FEATURE_OPEN_VIEW = 0x0008;
    int FEATURE_OPEN_REGISTER = 0x0009;
    /**
     * Equal to FEATURE_OPEN_REGISTER (both 9), so code that receives 9 cannot tell the two apart,
     * and they cannot both be case labels in one switch.
     */
    @Deprecated
    int FEATURE_OPEN_AGREEMENT = 0x0009;
    int FEATURE_OPEN_PRIVACY = 10;
    int FEATURE_OPEN_UNREGISTER = 11;
    int FEATURE_OPEN_MODIFY_USERINFO = 12;

    /**
     * Upper-case key names. They differ from the lower-case DATA_ names below even where the word
     * matches, such as "BID" against "bid", and Java string comparison is case-sensitive.
     */
    String KEY_CHANNEL_ADTYPE = "AD_TYPE";
    String KEY_CHANNEL_ADPARAM = "AD_PARAM";
    String KEY_CHANNEL_BID = "BID";
    String KEY_CHANNEL_LID = "LID";
    String KEY_CHANNEL_BROWSER = "BROWSER";
    String KEY_CHANNEL_PLATFORM = "PLAT_FORM";
    String KEY_CHANNEL_VERSION_ALIAS = "VERSION_ALIAS";
    String KEY_CHANNEL_VERSION_ALIAS_ID = "VERSION_ALIAS_ID";
    String KEY_CHANNEL_THIRDPLATFORM = "THIRD_PLATFORM";
    String KEY_CHANNEL_PTCODE = "PT_CODE";
    String KEY_CHANNEL_PT_TYPE = "PT_TYPE";
    String KEY_CHANNEL_REFERER = "REFERER";
    String KEY_CHANNEL_REFERER_PARAM = "REFERER_PARAM";
    String KEY_CHANNEL_REFERER_TYPE = "REFERER_TYPE";

    /**
     * Field names in snake_case for device, package, channel and game details, kept separate from
     * the KEY_CHANNEL_ names above.
     */
    String DATA_PLATFORM = "plat_form";//渠道标识
    String DATA_PACKAGE_NAME = "package_name";//包名
    String DATA_PUBLISH_PLATFORM = "publish_platform";
    String DATA_PACKAGE_VERSION = "package_version";//包版本号
    String DATA_REFERER_TYPE = "referer_type";
    String DATA_REFERER_PARAM = "referer_param";
    String DATA_REFERER = "referer";
    //获取登录设备
    String DATA_PT_TYPE = "pt_type";
    String DATA_THIRDPLATFORM = "third_platform";
    String DATA_PTCODE = "pt_code";
    String DATA_PHONE_MODEL = "phone_model";//手机型号
    String DATA_PHONE_BRAND = "phone_brand";
    String DATA_PHONE_MF = "phone_mf";//手机厂商
    String DATA_OS_VERSION = "os_version";//系统版本号
    String DATA_ANDROID_ID = "androidid";//Android id
    String DATA_UE_ANDROID_ID = "ueandroidid";//ue Android id
    String DATA_NETTYPE = "net_type";//网络类型
    String DATA_IDFA = "idfa";//serial idfa
    String DATA_OAID = "oaid";
    String DATA_IMEI = "imei";
    String DATA_MAC = "mac";//获取mac地址
    String DATA_LANGUAGE = "language";//语言
    /**
     * Four distinct game id names; each value is its own string, so none stands in for another.
     */
    String DATA_GAME_ID = "game_id";
    String DATA_SUB_GAME_ID = "sub_game_id";
    String DATA_SQ_GAME_ID = "sq_game_id";
    //c_game_id
    String DATA_C_GAME_ID = "c_game_id";
    String DATA_IS_FIRST = "is_firstlaunch";//是否是第一次安装启动
    String DATA_BROWSER = "browser";
    String DATA_LID = "lid";
    String DATA_BID = "bid";
    String DATA_ADTYPE = "ad_type";
    String DATA_ADPARAM = "ad_param";
    String DATA_DEVICEPLATE = "deviceform";
    String DATA_SDK_VERSION = "sdk_version";
    String DATA_SCREENRESOL = "resolution";
    String DATA_LAUNCH_GAME = "launch_game";
    String DATA_DEVICE_CODE = "device_code";
    String DATA_ACTIVATION_CODE = "activation_code";
    String DATA_APPS = "apps";
    //启动时间
    String DATA_LAUNCH_TIME = "launch_time";
    //激活时间
    String DATA_ACTIVATION_TIME = "activation_time";
    String DATA_DEVICE_INFO = "device_info";
    String DATA_GID = "gid";

    //渠道标识定义
    String DEVICE_FORM_ANDROID = "android";
    String DEVICE_FORM_YYB = "yyb";
    String DEVICE_FORM_YINGHE = "yinghe";

    String CALLBACK = "callback";
    String DATATYPE = "dataType";
    String AJAX = "ajax";
    String DATE_REPORT_KEY = "YOUR_REPORT_KEY";

    /**
     * Role and server keys use camelCase, unlike the snake_case DATA_ names, so "serverId" and a
     * DATA_ key never collide.
     */
    String ROLEID = "roleId";
    String SERVERID = "serverId";
    String ROLELEVEL = "roleLevel";
    String BALANCE = "balance";
    String VIPLEVEL = "vipLevel";
    String SERVERNAME = "serverName";
    String ROLENAME = "roleName";

    /**
     * These two are file names with a .cfg extension rather than field keys.
     */
    String CONFIG_CHANNEL_NAME = "channel.cfg";
    String CONFIG_GAME_NAME = "game.cfg";
}

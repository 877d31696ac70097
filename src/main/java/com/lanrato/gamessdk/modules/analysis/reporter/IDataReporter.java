/*
 * Sets the contract that every analytics reporter follows: init with a context and extras, event
 * reports that each take a HashMap of extras, and lifecycle callbacks. Its constants name the
 * config files, the reporter and account type codes, the ROI flag values that
 * BaseDataReporter.getReportMoneyByType reads, and the keys expected in the extras maps.
 */
package com.lanrato.gamessdk.modules.analysis.reporter;

import android.content.Context;

import java.util.HashMap;

/**
 * 数据上报接口；
 */
public interface IDataReporter {

    String CONFIG_GAME_NAME = "game.cfg";                     //游戏SDK配置文件
    String CONFIG_CHANNEL_NAME = "channel.cfg";               //渠道SDK配置文件
    /**
     * The value is a string: one of the STATE_REPORT codes or a decimal fraction. A fraction
     * outside the open range 0 to 1 reports the full amount.
     */
    String CONFIG_KEY_SDK_CONFIG_ROI = "SDK_CONFIG_ROI";      //充值上报百分比，数据类型String

    /**
     * These reporter ids use different numbers from the STATE_REPORT channel codes. For example,
     * REPORTER_JRTT is 1 but STATE_REPORT_JRTT is "2".
     */
    int REPORTER_NONE = 0;
    int REPORTER_JRTT = 1;
    int REPORTER_UC = 2;
    int REPORTER_KS = 3;
    int REPORTER_BAIDU = 4;         //百度
    int REPORTER_PDD = 5;           //pdd
    int REPORTER_GDT = 6;           //gdt

    int REG_ACCOUNT_TYPE_UNKNOWN = 0;   // 未知
    int REG_ACCOUNT_TYPE_GUEST = 1;     // 游客
    int REG_ACCOUNT_TYPE_NORMAL = 2;    // 普通帐号
    int REG_ACCOUNT_TYPE_PHONE = 3;     // 手机号

    /**
     * The base class compares these values as strings with equals, so "-1.0" falls through to the
     * fraction branch and reports in full.
     */
    String STATE_REPORT_NONE = "-1";      //不上报
    String STATE_REPORT_COUNT = "0";      //全量上报
    String STATE_REPORT_FIRST_DAY = "-2";     //只上报用户首日的充值数据
    /**
     * For example, 100 reports 50, and any amount above 648 reports 0.
     */
    String STATE_REPORT_HALF_648_NOT_REPORT = "-3";     //触发648+规则不上报，其余全量上报50%

    /**
     * In the base calculation, all three codes report the full amount.
     */
    String STATE_REPORT_GDT = "1";      //指定广点通渠道上报充值数据
    String STATE_REPORT_JRTT = "2";     //指定今日头条渠道上报充值数据
    String STATE_REPORT_KS = "3";       //指定快手渠道上报充值数据


    String EXTDATA = "extData";
    String SERVERID = "serverId";
    String SERVERNAME = "serverName";
    String ROLEID = "roleId";
    String ROLENAME = "roleName";
    String VIPLEVEL = "vipLevel";
    String BALANCE = "balance";
    String DATATYPE = "dataType";
    String ROLELEVEL = "roleLevel";


    String KEY_APP_ID = "app_id";
    String KEY_APP_KEY = "app_key";
    String KEY_APP_NAME = "app_name";
    String KEY_APP_CHANNEL = "app_channel";

    // 联运合作渠道标识
    String KEY_APP_CHANNEL_UID = "app_channel_uid";
    //针对在线接口roiConfig配置
    String KEY_ROI_STATE_OL_CONFIG = "roi_state";
    String KEY_PAY_DEBUG_FLAG = "pay_debug_flag";
    //账号类型
    String KEY_ACCOUNT_TYPE = "account_type";
    //角色信息，用于角色创建和角色升级
    String KEY_ROLE_INFO = "role_info";
    String KEY_DATA_TYPE = "data_type";
    //充值金额，单位元
    String KEY_MONEY = "money";
    //登录账号
    String KEY_LOGIN_ACCOUNT = "login_account";

    /**
     * BaseDataReporter implements neither init nor reportRegEvent, so each concrete reporter must
     * provide both.
     */
    void init(Context context, HashMap extras);
    /**
     * 账号注册事件上报
     * @param extras
     */
    void reportRegEvent(HashMap extras);
    /**
     * 充值事件上报
     * @param extras
     */
    void reportPayEvent(HashMap extras);
    /**
     * 角色创建
     * @param extras
     */
    void reportRoleCreateEvent(HashMap extras);
    /**
     * 角色升级
     * @param extras
     */
    void reportRoleUpdateEvent(HashMap extras);
    /**
     * 自定义事件上报
     * @param extras
     */
    void reportCustomEvent(HashMap extras);
    /**
     * 玩家进入游戏
     * @param extras
     */
    void reportEnterGameEvent(HashMap extras);
    /**
     * 游戏启动/激活事件
     */
    void onLaunchApp();
    /**
     * 设置OAID值
     * @param oaid
     */
    void setOAID(String oaid);
    /**
     * 上报用户标识
     * @param uid
     */
    void setUniqueUid(String uid);

    void onResume();
    void onPause();

    void onExitApp();

    /**
     * Left empty by BaseDataReporter.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}

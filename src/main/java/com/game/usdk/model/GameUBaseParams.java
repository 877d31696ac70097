/*
 * Builds the common parameter set for SDK requests. It combines device facts from
 * android.os.Build, per-request network, time and package values, the SDK's game and platform ids,
 * and channel attribution from DataReportManager. The Build fields and the device code are set by
 * initializers before the constructor body runs. The constructor then replaces the channel
 * defaults with the current channel object's values. Every value is captured once, so picking up a
 * later network, time or channel change needs a new instance.
 */
package com.game.usdk.model;

import android.content.Context;
import android.os.Build;

import com.game.usdk.GameUSDK;
import com.game.usdk.GameUSDKCheckList;
import com.game.usdk.manager.DataReportManager;
import com.game.usdk.xutils.IpUtils;
import com.game.usdk.xutils.tools.net.NetworkUtil;
import com.game.usdk.xutils.tools.utils.LocalUtil;

import java.util.Date;

public class GameUBaseParams {
    public String guid;//:xxxxxx,// 设备guid
    public String device_plate;//:0,// 设备平台
    public String gid;// 大游戏id
    public String game_id;// 大游戏id
    public String sq_game_id;// 游戏id
    public String pid;//:1,// 平台id
    public String sdkVersion;// xx;//SDK 版本
    public String phone_model = android.os.Build.MODEL;//手机型号
    /**
     * Build values are fixed for the device, so an API level of 34 gives os_sdk_code the string
     * "34".
     */
    public String os_sdk_code = "" + android.os.Build.VERSION.SDK_INT;//安卓版本
    public String os_version = android.os.Build.VERSION.RELEASE;//安卓版本号
    public String pkgName;//包名
    public String pkgVersionCode;//版本号
    public String pkgVersionName;//版本名称
    public String nettype;//网络类型
    public String timestamp;// xxxxx,			//时间戳
    public String ip;// xxxxxx			//ip
    /**
     * The constructor assigns every one of these defaulted fields again, so these initial values
     * never survive construction.
     */
    public String pt_code = "";          //渠道号，推荐人帐号/口令(固定码)
    public String referer = "";         //渠道
    public String referer_type = "";    //渠道类型
    public String referer_param = "";   //渠道二级参数
    public String ad_type = "";         //广告类型
    public String ad_param = "";        //广告参数
    public String bid = "";             //公司id
    public String lid = "";             //渠道用来区分 连运还是单机
    public String app_param = "";      //安装包渠道，安卓如果没有中游戏sdk默认传jhsdk,
    public String browser = "";      //浏览器值
    public String dev = UserInformation.getInstance().getData_device_code();                  //设备id

    public String c_game_id = "";            //平台标识  单机版或hub — SQW标识
    public String sub_game_id = "";          //单机版可分享渠道 游戏ID
    public String fx_c_game_id = "";           //子游戏id
    public String pt_type = "2";         //平台类型

    public int deviceType = DEVICE_TYPE_ANDROID;    // 设备类型  1：Android,2：IOS

    public GameUBaseParams(Context context) {

        nettype = NetworkUtil.getNetworkName(context);
        // Seconds rather than milliseconds: 1700000000123 ms becomes "1700000000".
        timestamp = "" + (new Date().getTime()) / 1000;
        ip = IpUtils.getIpAddressString();
        pkgName = context.getPackageName();
        pkgVersionCode = LocalUtil.getPackageVersion(context);
        pkgVersionName = LocalUtil.getPackageVersionName(context);
        // gid and game_id both take the app id, while sq_game_id takes the separate SQ game id, so
        // requests carry the app id under two names.
        gid = GameUSDK.getInstance().getAppId();
        game_id = GameUSDK.getInstance().getAppId();
        sq_game_id = GameUSDK.getInstance().getSQGameId();
        pid = GameUSDK.getInstance().getPlatformId();
        sdkVersion = GameUSDKCheckList.SDK_VERSION;
        guid = DataReportManager.getInstance().getGUID();
        device_plate = DataReportManager.getInstance().getDevicePlatform();
        pt_code = DataReportManager.getInstance().getGameChannel().pt_code;
        referer = DataReportManager.getInstance().getGameChannel().referer;
        referer_type = DataReportManager.getInstance().getGameChannel().referer_type;
        referer_param = DataReportManager.getInstance().getGameChannel().referer_param;
        ad_type = DataReportManager.getInstance().getGameChannel().ad_type;
        ad_param = DataReportManager.getInstance().getGameChannel().ad_param;
        bid = DataReportManager.getInstance().getGameChannel().bid;
        lid = DataReportManager.getInstance().getGameChannel().lid;
        // app_param is set to the fixed string jhsdk whatever the channel is, and browser stays
        // empty.
        app_param = "jhsdk";
        browser = "";
        pt_type = DataReportManager.getInstance().getGameChannel().pt_type;
        c_game_id = DataReportManager.getInstance().getGameChannel().c_game_id;
        // sub_game_id copies the channel's c_game_id rather than a field of its own, so it matches
        // c_game_id whenever both calls return the same channel object.
        sub_game_id = DataReportManager.getInstance().getGameChannel().c_game_id;
        fx_c_game_id = DataReportManager.getInstance().getGameChannel().fx_c_game_id;
    }

    /**
     * Declared after the constructor, but as a static it is set before any instance exists, so
     * deviceType always reads its current value.
     */
    public static int DEVICE_TYPE_ANDROID = 1;// 设备类型：1：Android,2：IOS

    public static int DEVICE_TYPE_IOS = 2;// 设备类型：2：IOS
}

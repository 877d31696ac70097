/*
 * Gathers the parameters for an SDK init request in one object. User fields are copied from
 * GameUSDK when the object is created. The constructor then fills in device, network, app,
 * platform and channel values from utility classes and the DataReportManager singleton.
 */
package com.game.usdk.model;

import android.content.Context;

import com.game.usdk.GameUSDK;
import com.game.usdk.GameUSDKCheckList;
import com.game.usdk.manager.DataReportManager;
import com.game.usdk.xutils.ChannelUtil;
import com.game.usdk.xutils.IpUtils;
import com.game.usdk.xutils.tools.net.NetworkUtil;
import com.game.usdk.xutils.tools.utils.LocalUtil;

import java.util.Date;

public class GameUInitParams {

    /**
     * These are static but not final, so they can be reassigned; the constructor reads
     * DEVICE_TYPE_ANDROID at the time it runs.
     */
    public static int DEVICE_TYPE_ANDROID = 1;
    public static int DEVICE_TYPE_IOS = 2;

    public String sdkVersion;

    public String os = "1"; // 平台标识，1 安卓， 2 IOS

    /**
     * Field initializers run before the constructor body, so uid, puid and token hold whatever
     * user GameUSDK has at construction and are not updated afterwards.
     */
    public String uid = GameUSDK.getInstance().getGameUser().getUid();

    public String puid = GameUSDK.getInstance().getGameUser().getPuid();

    public String token = GameUSDK.getInstance().getGameUser().getToken();

    public String ip; // 客户端IP地址

    public String gameId; // 游戏标识

    public String pid; // 平台标识

    public String channel; // 渠道号

    public String packageName; // app 的包名

    public String versionCode; // app 的版本号

    public String versionName; // app 的版本名称
    public String deviceNum = UserInformation.getInstance().getData_device_code();  //设备码

    public int deviceType;

    public String network; // 3G 4G wifi

    public String timestamp;

    public String referer;      // 包含渠道参数

    public String referParams;  // 包含渠道等需要上报的参数

    public String adParams;     // 广告参数

    public String c_game_id;

    public String fx_c_game_id;


    public GameUInitParams(Context context) {
        deviceType = DEVICE_TYPE_ANDROID;
        network = NetworkUtil.getNetworkName(context);
        // Milliseconds are divided by 1000 to give whole seconds, e.g. 1234567890123 becomes
        // "1234567890".
        timestamp = "" + (new Date().getTime() / 1000);
        ip = IpUtils.getIpAddressString();
        packageName = context.getPackageName();
        versionCode = LocalUtil.getPackageVersion(context);
        versionName = LocalUtil.getPackageVersionName(context);
        gameId = GameUSDK.getInstance().getAppId();
        pid = GameUSDK.getInstance().getPlatformId();
        channel = ChannelUtil.getChannel(context);
        sdkVersion = GameUSDKCheckList.SDK_VERSION;
        // Each line calls getGameChannel again, so all five values come from the channel object
        // that is current at that moment.
        c_game_id = DataReportManager.getInstance().getGameChannel().c_game_id;
        fx_c_game_id = DataReportManager.getInstance().getGameChannel().fx_c_game_id;
        referer = DataReportManager.getInstance().getGameChannel().referer;
        referParams = DataReportManager.getInstance().getGameChannel().referer_param;
        adParams = DataReportManager.getInstance().getGameChannel().ad_param;
    }

}

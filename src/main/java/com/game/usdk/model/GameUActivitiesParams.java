/*
 * Collects the request fields for activity calls from the current user, device and channel state
 * at the moment of construction. Field initializers read the logged-in user's ids, token and
 * account, plus the device code, from singletons before the constructor body runs. The constructor
 * then fills network, package, game, platform and channel values. Each value is a snapshot, so a
 * later login or channel change does not update an existing instance.
 */
package com.game.usdk.model;

import android.content.Context;

import com.game.usdk.GameUSDK;
import com.game.usdk.GameUSDKCheckList;
import com.game.usdk.manager.DataReportManager;
import com.game.usdk.xutils.IpUtils;
import com.game.usdk.xutils.tools.net.NetworkUtil;
import com.game.usdk.xutils.tools.utils.LocalUtil;

import java.util.Date;

public class GameUActivitiesParams {
    public String os = "1";//1安卓 2ios
    public String ip;//:"",// IP
    /**
     * These initializers run before the constructor body, so an instance can only be built once
     * GameUSDK returns a user object from getGameUser.
     */
    public String uid = GameUSDK.getInstance().getGameUser().getUid();//:"",// 用户ID
    public String puid = GameUSDK.getInstance().getGameUser().getPuid();//:"",// 平台用户ID
    public String user_token = GameUSDK.getInstance().getGameUser().getToken();//:"",// 用户登录票据
    public String login_account = GameUSDK.getInstance().getGameUser().getUname();//:"",// 登录账号
    public String device_num = UserInformation.getInstance().getData_device_code();//:"",// 设备码
    /**
     * Reads the static DEVICE_TYPE_ANDROID when each object is built; since that static is not
     * final, reassigning it affects only instances created afterwards.
     */
    public int deviceType = DEVICE_TYPE_ANDROID;    // 设备类型
    public String network;//:"",// 网络
    public String time_stamp;//:"",// 时间戳
    public String package_name;//:"",// 分包名
    public String version_code;//:"", // 版本号
    public String version_name;//:"", // 版本名
    public String game_id;//:"",// 大游戏ID
    public String pid;//:"",// 平台ID
    public String sid;//:"",// 区服ID
    public String sname;//:"",// 区服名称
    public String role_id;//:"",// 角色ID
    public String role_name;//:"",// 角色名称
    public String sdk_version;//:"",// sdk版本
    public String c_game_id;//:"",// 子游戏ID ,
    public String fx_c_game_id;//:"",// 分享子游戏ID ,
    public String refer;//:"",// 渠道
    public String refer_params;//:"",// 渠道参数
    public String ad_param;//:"",// 广告关联参数



    public static int DEVICE_TYPE_ANDROID = 1;// 设备类型：1：Android,2：IOS

    public static int DEVICE_TYPE_IOS = 2;// 设备类型：2：IOS



    public GameUActivitiesParams(Context context) {
        ip = IpUtils.getIpAddressString();
        network = NetworkUtil.getNetworkName(context);
        // Whole seconds since the epoch as a string: 1700000000123 ms divided by 1000 gives
        // "1700000000", because integer division drops the milliseconds.
        time_stamp = "" + (new Date().getTime()) / 1000;
        package_name = context.getPackageName();
        version_code = LocalUtil.getPackageVersion(context);
        version_name = LocalUtil.getPackageVersionName(context);
        game_id = GameUSDK.getInstance().getSQGameId();
        pid = GameUSDK.getInstance().getPlatformId();
        // Server and role fields start as empty strings rather than null.
        sid = "";
        sname = "";
        role_id = "";
        role_name = "";
        sdk_version = GameUSDKCheckList.SDK_VERSION;
        // Each channel field makes its own getGameChannel call, so every value comes from whatever
        // channel object is returned at that moment.
        c_game_id = DataReportManager.getInstance().getGameChannel().c_game_id;
        fx_c_game_id = DataReportManager.getInstance().getGameChannel().fx_c_game_id;
        refer = DataReportManager.getInstance().getGameChannel().referer;
        refer_params = DataReportManager.getInstance().getGameChannel().referer_param;
        ad_param = DataReportManager.getInstance().getGameChannel().ad_param;
    }
}

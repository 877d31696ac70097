package com.game.usdk.manager;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.game.usdk.GameUSDK;
import com.game.usdk.UrlConfig;
import com.game.usdk.interfaces.IData;
import com.game.usdk.model.GameUBaseParams;
import com.game.usdk.model.GameUChannel;
import com.game.usdk.model.GameUDeviceInfo;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.TrackEventEnum;
import com.game.usdk.model.UserInformation;
import com.game.usdk.xutils.http.net.SDKNetworkApi;
import com.game.usdk.xutils.http.net.SDKNetworkCallback;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.game.usdk.xutils.tools.utils.DBUtil;

import java.util.Collections;
import java.util.HashMap;

/**
 * 渠道与设备标识，激活、角色、打点与活动点击数据上报
 */
public class DataReportManager implements IData {

    private static DataReportManager instance;

    /**
     * 设备 guid，激活上报后由服务端下发，登出时清空
     */
    public String GUID = "";
    private String oaid = "";
    private String serverId = "";
    private GameUChannel gameChannel;

    private DataReportManager() {
    }

    public static DataReportManager getInstance() {
        if (instance == null) {
            instance = new DataReportManager();
        }
        return instance;
    }

    public String getOAID() {
        return oaid;
    }

    public void setOAID(String oaid) {
        this.oaid = oaid;
    }

    public GameUChannel getGameChannel() {
        return gameChannel;
    }

    public void setGameChannel(GameUChannel gameChannel) {
        this.gameChannel = gameChannel;
    }

    public String getGUID() {
        return GUID;
    }

    /**
     * 当前上报的区服id
     */
    public String getServerId() {
        return serverId;
    }

    /**
     * 设备渠道标识：应用宝、硬核联盟包按渠道号区分，其余为 android
     */
    public String getDevicePlatform() {
        String pid = GameUSDK.getInstance().getParams() == null ? "" : GameUSDK.getInstance().getParams().getString("UNION_PID");
        if (DEVICE_FORM_YYB.equals(pid) || DEVICE_FORM_YINGHE.equals(pid)) {
            return pid;
        }
        return DEVICE_FORM_ANDROID;
    }

    /**
     * 激活上报，服务端返回设备 guid
     */
    public void reportDeviceInfo(Context context) {
        UserInformation info = UserInformation.getInstance();
        HashMap<String, String> params = baseParams(context);
        params.put(DATA_PLATFORM, gameChannel.plat_form);
        params.put(DATA_PACKAGE_NAME, context.getPackageName());
        params.put(DATA_PACKAGE_VERSION, info.getData_package_version());
        params.put(DATA_THIRDPLATFORM, gameChannel.third_platform);
        params.put(DATA_PHONE_MODEL, info.getData_phone_model());
        params.put(DATA_PHONE_BRAND, info.getData_phone_brand());
        params.put(DATA_PHONE_MF, info.getData_phone_manufacturer());
        params.put(DATA_ANDROID_ID, info.getData_androidid());
        params.put(DATA_UE_ANDROID_ID, info.getData_ueandroidid());
        params.put(DATA_OAID, oaid);
        params.put(DATA_IMEI, info.getData_imei());
        params.put(DATA_LANGUAGE, info.getData_language());
        params.put(DATA_DEVICEPLATE, getDevicePlatform());
        params.put(DATA_SCREENRESOL, info.getData_screenresol());
        params.put(DATA_DEVICE_CODE, info.getData_device_code());
        params.put(DATA_ACTIVATION_CODE, info.getData_activation_code());
        params.put(DATA_LAUNCH_TIME, "" + System.currentTimeMillis() / 1000);
        params.put(DATA_ACTIVATION_TIME, DBUtil.getString(context, "db_usdk_game", "key_first_launch_time"));
        params.put(DATA_DEVICE_INFO, new GameUDeviceInfo(context).getDeviceInfo());
        post(context, UrlConfig.URL_FIRST_REPORT_V2, params, new ReportCallback("reportDeviceInfo") {
            @Override
            public void onSuccess(int code, String msg, String data) {
                super.onSuccess(code, msg, data);
                JSONObject dataObj = JSON.parseObject(data);
                if (dataObj != null && !TextUtils.isEmpty(dataObj.getString("guid"))) {
                    GUID = dataObj.getString("guid");
                }
            }
        });
    }

    /**
     * 角色数据上报（选服、创角、进服、升级）
     */
    public void reportGameData(Context context, GameUGameData gameData) {
        if (gameData.getDataType() == GameUGameData.GAMEDATA_TYPE_SELECT_SERVER) {
            reportEvent(TrackEventEnum.GAME_SELECT_SERVER, "");
        } else if (gameData.getDataType() == GameUGameData.GAMEDATA_TYPE_CREATE_ROLE) {
            reportEvent(TrackEventEnum.GAME_CREATE_ROLE, "");
        } else if (gameData.getDataType() == GameUGameData.GAMEDATA_TYPE_ENTER_GAME) {
            reportEvent(TrackEventEnum.GAME_ENTER_GAME, "");
        }
        if (!TextUtils.isEmpty(gameData.getZoneId())) {
            serverId = gameData.getZoneId();
        }
        HashMap<String, String> params = baseParams(context);
        params.put(DATATYPE, "" + gameData.getDataType());
        params.put(SERVERID, gameData.getZoneId());
        params.put(SERVERNAME, gameData.getZoneName());
        params.put(ROLEID, gameData.getRoleId());
        params.put(ROLENAME, gameData.getRoleName());
        params.put(ROLELEVEL, "" + gameData.getRoleLevel());
        params.put(BALANCE, "" + gameData.getBalance());
        params.put(VIPLEVEL, gameData.getVipLevel());
        post(context, UrlConfig.URL_DATA_REPORT, params, new ReportCallback("reportGameData"));
    }

    /**
     * 打点事件上报
     */
    public void reportEvent(TrackEventEnum event, String extJson) {
        Context context = GameUSDK.getInstance().getContext();
        HashMap<String, String> params = baseParams(context);
        params.put("event_id", "" + event.getEventId());
        params.put("event_name", event.getEventName());
        params.put("ext", extJson);
        post(context, UrlConfig.URL_REPORT_EVENT, params, new ReportCallback("reportEvent " + event.getEventName()));
    }

    /**
     * 活动悬浮窗点击上报
     */
    public void reportActivityFloatClickEvent(Context context, String eventKey, String activityId) {
        HashMap<String, String> params = baseParams(context);
        params.put("event_key", eventKey);
        params.put("activity_id", activityId);
        params.put(SERVERID, serverId);
        post(context, UrlConfig.URL_ACTIVITIES_REPORT, params, new ReportCallback("reportActivityFloatClickEvent"));
    }

    /**
     * 每次上报都带上的游戏、渠道、设备与用户参数
     */
    static HashMap<String, String> baseParams(Context context) {
        HashMap<String, String> params = JSONObject.parseObject(JSON.toJSONString(new GameUBaseParams(context)),
                new TypeReference<HashMap<String, String>>() {
                });
        params.put("uid", GameUSDK.getInstance().getGameUser().getUid());
        params.put(DATA_OAID, getInstance().oaid);
        return params;
    }

    static void post(Context context, String url, HashMap<String, String> params, SDKNetworkCallback callback) {
        // 未设置的字段不上报
        params.values().removeAll(Collections.singleton((String) null));
        new SDKNetworkApi(context, false).postRequest(url, params, callback);
    }

    static class ReportCallback implements SDKNetworkCallback {
        private final String name;

        ReportCallback(String name) {
            this.name = name;
        }

        @Override
        public void onSuccess(int code, String msg, String data) {
            LoggerU.d(name + " success:" + data);
        }

        @Override
        public void onError(int code, String msg, String data) {
            LoggerU.e(name + " error, code:" + code + ",msg:" + msg);
        }

        @Override
        public void onNetError(String errorMsg) {
            LoggerU.e(name + " net error:" + errorMsg);
        }
    }
}

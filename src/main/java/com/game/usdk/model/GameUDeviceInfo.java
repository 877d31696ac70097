/*
 * Collects device, app and identity attributes under short keys when constructed, then turns them
 * into one Base64 string for requests. Values come from the UserInformation and DataReportManager
 * singletons, stored preferences, screen metrics, the package and Build.MODEL. Because the map is
 * a LinkedHashMap, getDeviceInfo writes entries in the order the constructor put them. The channel
 * ID is read by reflection from an optional class, and an empty string is used when that class or
 * call is not available.
 */
package com.game.usdk.model;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.game.usdk.GameUSDKCheckList;
import com.game.usdk.manager.DataReportManager;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.game.usdk.xutils.tools.utils.DBUtil;
import com.branefen.baselibs.utils.DeviceUUIDFactory;
import com.game.usdk.xutils.tools.utils.ScreenUtil;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class GameUDeviceInfo extends LinkedHashMap<String, Object> implements Serializable {

    public static final String KEY_SDK_VERSION = "SDKV";
    public static final String KEY_IS_CLIENT = "IC";          //平台
    public static final String KEY_DEVICEFORM = "DF";         //设备类型
    public static final String KEY_OS_VERSION = "OS";         //操作系统版本
    public static final String KEY_ACTIVATION_TIME = "AT";    //激活时间（首次访问时间）
    public static final String KEY_DEVICE_CODE = "DC";        //设备码
    public static final String KEY_PHONE_MODEL = "PM";        //手机型号
    public static final String KEY_BROWSER = "BW";           //浏览器
    public static final String KEY_ACTIVATION_CODE = "AC";    //激活码
    public static final String KEY_RESOLUTION = "RL";         //分辨率
    public static final String KEY_PACKAGE_NAME = "PN";       //包名
    public static final String KEY_PACKAGE_VERSION = "PV";    //包版本
    public static final String KEY_CHANNEL_ID = "CHANNEL_ID"; //影子渠道
    public static final String KEY_IDFA = "IDFA";
    public static final String KEY_UEANDROIDID = "UEADID";
    public static final String KEY_ANDROIDID = "ADID";
    public static final String KEY_IMEI = "IMEI";
    public static final String KEY_OAID = "OAID";

    public static final long serialVersionUID = 1L;

    /**
     * The put order here sets the output order, so SDKV comes after PV even though its key is
     * declared first; putting an existing key again changes its value but not its position.
     */
    public GameUDeviceInfo(Context context) {
        put(KEY_IS_CLIENT, "1");//1-安卓 2-ios
        put(KEY_DEVICEFORM, DataReportManager.getInstance().getDevicePlatform());
        put(KEY_OS_VERSION, UserInformation.getInstance().getData_os_version());
        // If DBUtil returns null here, getDeviceInfo writes the key with an empty value.
        put(KEY_ACTIVATION_TIME, DBUtil.getString(context, "db_usdk_game", "key_first_launch_time"));
        put(KEY_DEVICE_CODE, UserInformation.getInstance().getData_device_code());
        put(KEY_PHONE_MODEL, Build.MODEL);
        put(KEY_BROWSER, "");
        put(KEY_ACTIVATION_CODE, DeviceUUIDFactory.getInstance(context).getDeviceUUID());
        // Width and height are joined with '*', e.g. 1080 and 2340 give "1080*2340".
        put(KEY_RESOLUTION, "" + ScreenUtil.getInStance(context).getPxWidth() + "*" + ScreenUtil.getInStance(context).getPxHeight());
        put(KEY_PACKAGE_NAME, context.getPackageName());
        put(KEY_PACKAGE_VERSION, UserInformation.getInstance().getData_package_version());
        put(KEY_SDK_VERSION, GameUSDKCheckList.SDK_VERSION);
        //IDFA 安卓传空即可
        put(KEY_IDFA, "");
        put(KEY_UEANDROIDID, UserInformation.getInstance().getData_ueandroidid());
        put(KEY_ANDROIDID, UserInformation.getInstance().getData_androidid());
        put(KEY_IMEI, UserInformation.getInstance().getData_imei());
        //添加OAID
        put(KEY_OAID, DataReportManager.getInstance().getOAID());

        // Catching Throwable covers a missing class, a missing method, linkage errors and failures
        // inside getChannel, and each of these falls back to an empty channel.
        try {
            //添加渠道ID
            Class humeSdkClass = Class.forName("com.bytedance.hume.readapk.HumeSDK");
            //反射成功，说明有加影子渠道
            Method getChannelMethod = humeSdkClass.getMethod("getChannel",new Class[]{Context.class});
            // getChannel is called as a static method, so the receiver is null.
            String channel = (String) getChannelMethod.invoke(null, context);
            put(KEY_CHANNEL_ID, channel);
        } catch (Throwable e) {
            LoggerU.w("KEY_CHANNEL_ID read exception, set NULL!");
            put(KEY_CHANNEL_ID, "");
        }

    }


    /**
     * Joins all entries as key=value pairs separated by '|', then Base64-encodes the result.
     */
    public String getDeviceInfo() {
        Iterator<Map.Entry<String, Object>> iter = entrySet().iterator();
        StringBuilder deviceInfo = new StringBuilder();

        while (iter.hasNext()) {
            Map.Entry entry = iter.next();
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            // A null value is written as an empty string, giving "KEY=" rather than "KEY=null".
            if (value == null) {
                value = "";
            }
            deviceInfo.append(key);
            deviceInfo.append("=");
            deviceInfo.append(value);
            deviceInfo.append("|");
        }

        // Drops the '|' added after the last entry, e.g. "IC=1|DF=x|" becomes "IC=1|DF=x".
        String deviceInfoString = deviceInfo.toString().substring(0, deviceInfo.toString().length() - 1);

        // NO_WRAP keeps the encoded text on a single line with no line breaks.
        deviceInfoString = Base64.encodeToString(deviceInfoString.getBytes(), Base64.NO_WRAP);

        return deviceInfoString;
    }

}

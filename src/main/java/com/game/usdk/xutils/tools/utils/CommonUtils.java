package com.game.usdk.xutils.tools.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import com.branefen.baselibs.utils.SDKUtil;

import java.util.Locale;

/**
 * 通用工具：提示、设备与应用信息（同基础库），另有设备硬件信息
 */
public class CommonUtils extends com.branefen.baselibs.utils.CommonUtils {

    public static boolean isFastClick() {
        return SDKUtil.isFastClick();
    }

    public static boolean isValidActivity(Activity activity) {
        return SDKUtil.isValidActivity(activity);
    }

    public static boolean openApp(Context context, String packageName) {
        return SDKUtil.openApp(context, packageName);
    }

    public static String getSystemCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getNetworkOperatorName(Context context) {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
    }

    public static String getCpuName() {
        return Build.HARDWARE;
    }

    public static String[] getABIs() {
        return Build.SUPPORTED_ABIS;
    }

    /**
     * 内存总量（字节）
     */
    public static long getTotalMemory(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.totalMem;
    }

    /**
     * 所在存储的可用空间（字节）
     */
    public static String getFsAvailableSize(String path) {
        return String.valueOf(new StatFs(path).getAvailableBytes());
    }

    /**
     * 外部存储的总空间（字节）
     */
    public static String getFsTotalSize() {
        return String.valueOf(new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath()).getTotalBytes());
    }
}

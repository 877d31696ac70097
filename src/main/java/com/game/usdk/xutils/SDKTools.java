package com.game.usdk.xutils;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;

import com.branefen.baselibs.utils.SDKUtil;
import com.game.usdk.xutils.tools.log.LoggerU;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 读取assets配置、meta-data与进程信息
 */
public class SDKTools {

    /**
     * 读取assets下的文本配置，不存在时返回null
     */
    public static String getAssetConfigs(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            return new String(readAll(in), "UTF-8");
        } catch (Exception e) {
            LoggerU.w(assetName + " 未配置");
            return null;
        }
    }

    /**
     * 读取assets下的文本配置，不存在时返回""
     */
    public static String readConfig2Str(Context context, String assetName) {
        String config = getAssetConfigs(context, assetName);
        return config == null ? "" : config;
    }

    public static Properties readPropertites(Context context, String assetName) {
        return SDKUtil.readPropertites(context, assetName);
    }

    public static Map<String, String> getAssetPropConfig(Context context, String assetName) {
        Properties properties = readPropertites(context, assetName);
        Map<String, String> configs = new HashMap<>();
        for (String key : properties.stringPropertyNames()) {
            configs.put(key, properties.getProperty(key));
        }
        return configs;
    }

    public static Bundle getMetaData(Context context) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            if (metaData != null) {
                return metaData;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Bundle();
    }

    /**
     * 进程名：本进程在 Android 9 及以上由系统给出，否则取自 /proc/{pid}/cmdline
     */
    public static String getProcessName(int pid) {
        if (pid == Process.myPid() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        try (InputStream in = new FileInputStream("/proc/" + pid + "/cmdline")) {
            return new String(readAll(in), "UTF-8").split("\0")[0];
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isNullOrEmpty(String text) {
        return TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim());
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}

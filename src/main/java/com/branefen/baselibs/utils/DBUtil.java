package com.branefen.baselibs.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按文件名存取的SharedPreferences，取不到时为 ""、0 或 false
 */
public class DBUtil {

    private static SharedPreferences getPreferences(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String file, String key) {
        return getPreferences(context, file).getString(key, "");
    }

    public static void setString(Context context, String file, String key, String value) {
        getPreferences(context, file).edit().putString(key, value).apply();
    }

    public static long getLong(Context context, String file, String key) {
        return getPreferences(context, file).getLong(key, 0L);
    }

    public static void setLong(Context context, String file, String key, long value) {
        getPreferences(context, file).edit().putLong(key, value).apply();
    }

    public static int getInteger(Context context, String file, String key) {
        return getPreferences(context, file).getInt(key, 0);
    }

    public static void setInteger(Context context, String file, String key, int value) {
        getPreferences(context, file).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String file, String key) {
        return getPreferences(context, file).getBoolean(key, false);
    }

    public static void setBoolean(Context context, String file, String key, boolean value) {
        getPreferences(context, file).edit().putBoolean(key, value).apply();
    }
}

package com.branefen.baselibs.utils;

import android.util.Log;

/**
 * 日志输出，可由开关和级别控制
 */
public class Logger {

    public static String TAG = "sqsdk";

    private static boolean debug = true;

    /**
     * 输出的最低级别，取值同 android.util.Log 的 VERBOSE..ERROR
     */
    private static int debugLevel = Log.VERBOSE;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void setDebugLevel(int level) {
        debugLevel = level;
    }

    private static void log(int priority, String tag, String msg) {
        if (debug && priority >= debugLevel) {
            Log.println(priority, tag, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        log(Log.DEBUG, TAG, msg);
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void i(String msg) {
        log(Log.INFO, TAG, msg);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public static void w(String msg) {
        log(Log.WARN, TAG, msg);
    }

    public static void e(String msg) {
        log(Log.ERROR, TAG, msg);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    public static void printLog(String tag, String msg) {
        i(tag, msg);
    }

    public static void printDebugLog(String tag, String msg) {
        d(tag, msg);
    }

    public static void printWarningLog(String tag, String msg) {
        log(Log.WARN, tag, msg);
    }

    public static void printErrorLog(String tag, String msg) {
        e(tag, msg);
    }
}

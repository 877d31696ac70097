/*
 * Static helpers that convert between Unix seconds and milliseconds, format times in the default
 * time zone, and sort the current hour into day or night.
 */
package com.branefen.baselibs.utils;

import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeUtil {
    private static final long MILLISECOND = 1000L;

    /**
     * Takes seconds and returns milliseconds, e.g. 1700 becomes 1700000.
     */
    public static long getTime(long unixTime) {
        return unixTime * MILLISECOND;
    }

    /**
     * Time since boot, which wall-clock changes do not affect.
     */
    public static long getElapsedRealTime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * Integer division drops the sub-second part.
     */
    public static long getUnixTime() {
        return System.currentTimeMillis() / MILLISECOND;
    }

    /**
     * 时间戳转时分
     */
    public static String getTimeFromUnixTime(long timestamp) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        // The argument is in seconds, so it is scaled to milliseconds before building the Date.
        Date date = new Date(timestamp * MILLISECOND);
        return formatter.format(date);
    }

    /**
     * 获取日期字符串，格式为yyyy-MM-dd
     */
    public static String toDateString(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // Unlike getTimeFromUnixTime, this takes milliseconds, which the formatter accepts as a
        // Number.
        return formatter.format(time);
    }

    /**
     * 获取当前时间的小时（24小时制）
     */
    public static int hourOfDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 是否是白天
     */

    public static boolean isDay() {
        int hourOfDay = hourOfDay();
        // Day covers hours 6 through 17; 18:00 up to 05:59 counts as night.
        return 6 <= hourOfDay && hourOfDay < 18;
    }

    /**
     * 是否是晚上
     */

    public static boolean isNight() {
        return !isDay();
    }

    /**
     * 按指定格式获取当前日期
     */
    public static String getCurrentDateByFormat(String formatStr) {
        // 用于获取当前时间
        Date dt = new Date();
        // 创建SimpleDateFormat对象实例并定义好转换的格式
        SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
        return sdf.format(dt);
    }

    /**
     * Truncates, so 1999 ms gives 1 s.
     */
    public static long getSecond(long millisecond) {
        return millisecond / 1000l;
    }


}

/*
 * Works out how much of a payment a reporter should report, and gives analytics reporters a shared
 * base. At construction it loads the packaged ROI flag from the game config file, and it stores a
 * first-day marker if none exists yet. Later, reportPayEvent can swap in an online flag.
 * getReportMoneyByType first checks the days since the stored first launch time, then applies the
 * flag as full, none, first-day-only, halved with a cap, or a fraction. All other event and
 * lifecycle hooks do nothing here, so subclasses can override them.
 */
package com.lanrato.gamessdk.modules.analysis.reporter;

import android.content.Context;
import android.text.TextUtils;

import com.branefen.baselibs.utils.ApplicationPrefUtils;
import com.branefen.baselibs.utils.Logger;
import com.branefen.baselibs.utils.SDKUtil;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Properties;

/**
 * 数据上报基类
 */
public abstract class BaseDataReporter implements IDataReporter {

    public static final String TAG = "ThirdDataReporter";

    /**
     * This stays "0" (full reporting) if reading the config throws, and it is also the fallback
     * when the key is absent.
     */
    protected String roiReportInnerFlag = IDataReporter.STATE_REPORT_COUNT;        //默认包内ROI配置为“0”，即全量上报
    protected boolean isReportRoleInfo = false;

    /**
     * Used for every preference read and write in getReportMoneyByType and isFirstDay.
     */
    public Context context;

    public BaseDataReporter(Context context) {
        setContext(context);

        Properties properties;
        try {
            properties = SDKUtil.readPropertites(context, IDataReporter.CONFIG_GAME_NAME);
            roiReportInnerFlag = properties.getProperty(IDataReporter.CONFIG_KEY_SDK_CONFIG_ROI, IDataReporter.STATE_REPORT_COUNT);
            // If an exception is thrown before this call, no first-day marker is stored here, and
            // the first isFirstDay call stores one later.
            isFirstDay(context, "key_reporter");
            Logger.printLog(TAG, "当前充值数据上报状态：" + roiReportInnerFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportPayEvent(HashMap extras) {
        // extras must be non-null.
        if (extras.containsKey(IDataReporter.KEY_ROI_STATE_OL_CONFIG)) {
            //线上roiConfig覆盖包内配置
            String roiConfigFromOL = (String) extras.get(IDataReporter.KEY_ROI_STATE_OL_CONFIG);
            Logger.printLog(TAG, "get roiConfig from online:" + roiConfigFromOL + ", roiConfig from package：" + roiReportInnerFlag);
            // Overwrites the flag for every later amount calculation on this instance, not just
            // for this event. A null online value makes the flag null, which the empty check
            // treats as full reporting.
            roiReportInnerFlag = roiConfigFromOL;
        } else {
            Logger.printWarningLog(TAG, "NOT online roiConfig, local roiConfig used：" + roiReportInnerFlag);
        }

    }

    /**
     * 根据充值上报方式，返回真实上报充值金额
     *
     * @param money
     * @return money * report_percent
     */
    protected float getReportMoneyByType(float money) {
        Logger.printLog(TAG, "getReportMoneyByType：" + roiReportInnerFlag);
        String[] flags = {"1", "2", "3"};   //广点通，今日头条，快手
        // The value is held in seconds. It is created on the first call, so that call counts as
        // day 0.
        String firstLaunchTime = ApplicationPrefUtils.getString(context , "first_launch_time", "");
        if (TextUtils.isEmpty(firstLaunchTime)) {
            firstLaunchTime = (System.currentTimeMillis() / 1000) + "";
            ApplicationPrefUtils.setString(context , "first_launch_time", firstLaunchTime);
        }
        Date dfirstLaunchTime = new Date(Long.parseLong(firstLaunchTime) * 1000);
        Date dCurrentTime = new Date(System.currentTimeMillis());
        // Whole days, truncated. For example, 14 days and 23 hours gives 14, which is still
        // reported, while 15 days gives 0 below.
        int day = daysBetween(dfirstLaunchTime, dCurrentTime);
        Logger.printLog(TAG, "距离当前用户激活天数：" + day);
        if (day > 14) {
            Logger.printErrorLog(TAG, "当前用户激活天数已超14天，不再上报充值数据");
            return 0;
        }
        if ("0".equals(roiReportInnerFlag) || TextUtils.isEmpty(roiReportInnerFlag)) { //全量上报
            return money;
        } else if ("-1".equals(roiReportInnerFlag)) {
            return 0;
        } else if (Arrays.asList(flags).contains(roiReportInnerFlag)) {                 //指定渠道上报
            return money;
        } else if ("-2".equals(roiReportInnerFlag)) {                                   //只上报首日充值
            // True only if the stored marker contains "key_reporter_" plus today's local date, so
            // only on the day the marker was first stored.
            boolean isFirstDay = isFirstDay(context, "key_reporter");
            if (isFirstDay){
                Logger.printLog(TAG, "符合首日上报");
                return money;
            }else {
                Logger.printWarningLog(TAG, "不符合首日上报,忽略");
                return 0;
            }
        } else if ("-3".equals(roiReportInnerFlag)){                                    //触发648+规则，不上报，其余全量上报50%
            if (money > 648){
                Logger.printErrorLog(TAG, "触发648+规则，不上报，money:" + money);
                return 0;
            }
            // For example, 648 gives 324, while 648.01 has already returned 0 above.
            return money * 0.5f;
        } else {
            // Any other flag is treated as a fraction. For example, "0.3" with 100 gives 30. Text
            // that can't be parsed keeps percent at 1, and values of 0 or less, or 1 or more,
            // report the full amount.
            float percent = 1;
            try {
                percent = Float.parseFloat(roiReportInnerFlag);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (percent <= 0 || percent >= 1) {
                return money;
            }

            return money * percent; // 按比例上报数据
        }
    }

    /**
     * Compares "ident_yyyy-MM-dd" for today, in the device's time zone, against the stored marker.
     * When nothing is stored, it saves today's marker and returns true.
     */
    public static boolean isFirstDay(Context context, String ident) {
        boolean isFirstDay = false;
        String userFirstDayStore = ApplicationPrefUtils.getString(context, "key_user_first_day", "");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = simpleDateFormat.format(new Date());
        String userFristDay = ident + "_" + currentDate; //标识符 + 日期
        if (TextUtils.isEmpty(userFirstDayStore)) {
            isFirstDay = true;
            ApplicationPrefUtils.setString(context, "key_user_first_day", userFristDay);
        } else {
            // Uses containment rather than equality, so a marker saved with a different ident
            // never matches.
            isFirstDay = userFirstDayStore.contains(userFristDay);
        }
        return isFirstDay;
    }

    public static int daysBetween(java.util.Date startDate, java.util.Date endDate) {
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(startDate);
            long starTime = cal.getTimeInMillis();
            cal.setTime(endDate);
            long endTime = cal.getTimeInMillis();
            // Integer division of the millisecond gap by 86,400,000, truncated toward zero. For
            // example, 36 hours gives 1, and an end date before the start gives a negative number.
            long betweenDays = (endTime - starTime) / (1000 * 60 * 60 * 24);

            // A gap too large for an int makes parseInt throw, and the method then returns 0.
            return Integer.parseInt(String.valueOf(betweenDays));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Does nothing here, for subclasses to override.
     */
    @Override
    public void reportRoleCreateEvent(HashMap extras) {

    }

    @Override
    public void reportRoleUpdateEvent(HashMap extras) {

    }

    @Override
    public void reportCustomEvent(HashMap extras) {

    }

    @Override
    public void reportEnterGameEvent(HashMap extras) {
    }

    /**
     * 是否上报数据
     */
    protected boolean isReportData() {
        // Returns false unless overridden.
        return false;
    }

    /**
     * 游戏启动/激活事件
     */
    @Override
    public void onLaunchApp() {

    }

    @Override
    public void setOAID(String oaid) {

    }

    /**
     * 用户标识
     *
     * @param uid
     */
    @Override
    public void setUniqueUid(String uid) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onExitApp() {

    }

    /**
     * The constructor calls this before reading config, so those reads use the passed context.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}

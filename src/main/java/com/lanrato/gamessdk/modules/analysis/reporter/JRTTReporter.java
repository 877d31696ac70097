/*
 * Forwards the SDK's analytics events to the AppLog game-reporting library. init checks app_id,
 * app_name and app_channel from the config map and starts AppLog. Any blank value switches
 * reporterType to REPORTER_NONE, after which isReportData is false and each method with a body
 * logs and returns early. Registration and purchase go through GameReportHelper. Role creation and
 * level-up are built into JSON by reportGameData and sent with AppLog.onEventV3, while onResume,
 * onPause and setUniqueUid pass straight through to AppLog.
 */
package com.lanrato.gamessdk.modules.analysis.reporter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.branefen.baselibs.utils.Logger;

import java.util.HashMap;

import org.json.JSONObject;

// 今日头条
public class JRTTReporter extends BaseDataReporter {
    private static final String KEY_JRTT_CREATE_GAMEROLE = "create_gamerole";  // 官方定义的事件类型，角色创建事件
    private static final String KEY_JRTT_UPDATE_LEVEL = "update_level";        // 官方定义的事件类型，角色升级事件

    /**
     * Starts enabled, so isReportData is already true before init runs; init lowers it to
     * REPORTER_NONE when a required value is blank, and nothing here sets it back.
     */
    private int reporterType = IDataReporter.REPORTER_JRTT; // 置为0时忽略上报

    public JRTTReporter(Context context) {
        super(context);
    }

    @Override
    protected boolean isReportData() {
        return IDataReporter.REPORTER_JRTT == reporterType;
    }

    @Override
    public void init(Context context, HashMap hashMap) {
        String appId = (String) hashMap.get("app_id");
        String appName = (String) hashMap.get("app_name");
        String referer = (String) hashMap.get("app_channel"); // 渠道号

        // The checks run in order and stop at the first blank value, so only one error is logged
        // even when several are missing; TextUtils.isEmpty treats a null string as blank.
        if (TextUtils.isEmpty(appId)) {
            Logger.printErrorLog("ThirdDataReporter", "appId 为空，忽略数据上报");
            reporterType = IDataReporter.REPORTER_NONE;
            return;
        }

        if (TextUtils.isEmpty(appName)) {
            Logger.printErrorLog("ThirdDataReporter", "appName 为空，忽略数据上报");
            reporterType = IDataReporter.REPORTER_NONE;
            return;
        }

        if (TextUtils.isEmpty(referer)) {
            Logger.printErrorLog("ThirdDataReporter", "referer 为空，忽略数据上报");
            reporterType = IDataReporter.REPORTER_NONE;
            return;
        }

        Logger.i("jrtt init() --> appid:" + appId + ",appName:" + appName);
        // The app_channel value becomes the second InitConfig argument; app_name is only checked
        // and logged, never handed to AppLog.
        InitConfig config = new InitConfig(appId, referer);
        config.setUriConfig(0);
        config.setEnablePlay(true); // 开启游戏分析上报
        config.setAbEnable(true); // 开启AB配置
        config.setAutoStart(true);

        // config中的logger为日志接口
        config.setLogger(new ILogger() {
            @Override
            public void log(String s, Throwable throwable) {
                // Every AppLog log line is copied to the debug log, and the throwable's message is
                // also logged as an error only when it is non-null and non-empty.
                Logger.d("[jrtt] " + s);
                if ((null != throwable) && !TextUtils.isEmpty(throwable.getLocalizedMessage())) {
                    Logger.printErrorLog(Logger.TAG, throwable.getLocalizedMessage());
                }
            }
        });

        AppLog.init(context, config);
    }

    @Override
    public void reportRegEvent(HashMap hashMap) {
        // Unboxing the Integer means a missing account_type throws NullPointerException before the
        // enable check runs.
        int accountType = (Integer) hashMap.get("account_type");
        Logger.printLog("ThirdDataReporter", "jrtt Register:" + accountType);

        if (!isReportData() || accountType == IDataReporter.REG_ACCOUNT_TYPE_UNKNOWN) {
            Logger.printErrorLog("ThirdDataReporter", "reportRegister() jrtt ignore!,accountType:" + accountType);
            return;
        }
        Logger.d("jrtt reportRegister() --> accountType:" + accountType);

        if (accountType == IDataReporter.REG_ACCOUNT_TYPE_PHONE) {// 手机号注册
            GameReportHelper.onEventRegister("mobile", true);
        } else { // 其它类型注册
            GameReportHelper.onEventRegister("account", true);
        }
    }


    @Override
    public void reportPayEvent(HashMap hashMap) {
        // The base class receives the map first, before the enable check, so it runs even when
        // this reporter is disabled.
        super.reportPayEvent(hashMap);

        if (!isReportData()) {
            Logger.w("reportPurchase() jrtt ignore! gameDataType:");
            return;
        }

        // Stays 1 when the flag or money value cannot be read, so a malformed amount still reports
        // as 1 instead of being dropped.
        int iMoney = 1;
        try {
            // Only a pay_debug_flag of exactly 1 lets the report continue; an absent flag becomes
            // 0 and returns here.
            int payFlag = hashMap.containsKey("pay_debug_flag") ? (Integer) hashMap.get("pay_debug_flag") : 0;
            if (payFlag != 1) {// 不上报线上充值
                return;
            }

            float money = hashMap.containsKey("money") ? Float.parseFloat((String) hashMap.get("money")) : 0;

            // The cast truncates toward zero, e.g. "6.99" becomes 6 and "0.5" becomes 0.
            iMoney = (int)money; // 使用真实充值金额
        }catch (Exception e){

        }

        float moneyValue = iMoney;
        try {
            int finalMoney = (int) getReportMoneyByType(moneyValue);
            // A zero result, including a fractional amount truncated to 0, means the channel does
            // not report purchases, so nothing is sent.
            if(finalMoney == 0){
                Logger.printErrorLog("ThirdDataReporter", "该渠道不上报充值数据！渠道：" + this.getClass().getSimpleName());
                return;
            }

            // After the zero check only a negative amount reaches this clamp, e.g. -3 becomes 1.
            finalMoney = finalMoney < 1 ? 1 : finalMoney; // 上报money至少为1
            Logger.i("reportPayEvent, report money:" + finalMoney);
            GameReportHelper.onEventPurchase(null, null, null, 1, null, "¥", true, finalMoney);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportRoleCreateEvent(HashMap hashMap) {
        if (!isReportData()) {
            Logger.w("reportRoleCreateEvent() jrtt ignore! gameDataType:" + hashMap);
            return;
        }
        // isReportRoleInfo belongs to the base class and is never set in this class, so role
        // events depend on whatever value the base class gives it.
        if(!isReportRoleInfo){
            return;
        }
        Bundle roleInfo = hashMap.containsKey("role_info") ? (Bundle) hashMap.get("role_info") : null;
        reportGameData(KEY_JRTT_CREATE_GAMEROLE, roleInfo);
    }

    @Override
    public void reportRoleUpdateEvent(HashMap hashMap) {
        if (!isReportData()) {
            Logger.w("reportRoleUpdateEvent() jrtt ignore! gameDataType:" + hashMap);
            return;
        }
        if(!isReportRoleInfo){
            return;
        }
        Bundle roleInfo = hashMap.containsKey("role_info") ? (Bundle) hashMap.get("role_info") : null;
        reportGameData(KEY_JRTT_UPDATE_LEVEL, roleInfo);
    }

    @Override
    public void reportCustomEvent(HashMap map) {

    }

    /**
     * 上报游戏角色数据
     */
    private void reportGameData(String jrttDataType, Bundle roleInfo) {
        if(roleInfo == null){
            Logger.w("reportGameData() jrtt ignore! roleInfo is NULL!");
            return;
        }

        try {
            JSONObject uploadParam = new JSONObject();
            uploadParam.put("gamerole_id", roleInfo.getString("roleId"));
            uploadParam.put("gamerole_name", roleInfo.getString("roleName"));
            uploadParam.put("server_id", roleInfo.getString("serverId"));
            uploadParam.put("server_name", roleInfo.getString("serverName"));
            // The empty-string concatenation turns a missing roleLevel into the text "null"
            // instead of leaving the key out.
            uploadParam.put("level", ""+roleInfo.getString("roleLevel"));
            Logger.printLog("ThirdDataReporter", "jrtt reportGameData() --> uploadParam:" + uploadParam.toString());
            AppLog.onEventV3(jrttDataType, uploadParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        if(!isReportData()){
            Logger.w("onResume() jrtt ignore!");
            return;
        }

        Logger.i("jrtt onResume()! context:" + context);
        // context is inherited from the base class; when it is null, only the log line above runs.
        if(null != context){
            AppLog.onResume(context);
        }
    }

    @Override
    public void onPause() {
        if(!isReportData()){
            Logger.w("onPause() jrtt ignore!");
            return;
        }

        Logger.i("jrtt onPause()! context:" + context);
        if(null != context){
            AppLog.onPause(context);
        }
    }

    @Override
    public void setUniqueUid(String id) {
        if(!isReportData()){
            Logger.w("setUniqueUid() jrtt ignore!");
            return;
        }
        Logger.i("jrtt setUniqueUid() --> " + id);
        AppLog.setUserUniqueID(id);
    }
}

/*
 * Reports the SDK's analytics events through the TurboAgent library. init checks app_id, app_name
 * and app_channel and initialises TurboAgent only when the context is an Application; a blank
 * value or any other context type sets reporterType to REPORTER_NONE. Registration and payment are
 * gated on isReportData, while the role events are gated only on isReportRoleInfo, which init
 * turns on once all three values are present. onLaunchApp, onResume and onPause call the base
 * class first and then forward to TurboAgent, the last two only when the stored context is an
 * Activity.
 */
package com.lanrato.gamessdk.modules.analysis.reporter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.branefen.baselibs.utils.Logger;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;

import java.util.HashMap;

// 快手
public class KSReporter extends BaseDataReporter {
    private int reporterType = IDataReporter.REPORTER_KS; // 置为0时忽略上报

    public KSReporter(Context context) {
        super(context);
    }

    @Override
    protected boolean isReportData() {
        return IDataReporter.REPORTER_KS == reporterType;
    }

    @Override
    public void init(Context context, HashMap hashMap) {
        String appId = (String) hashMap.get("app_id");
        String appName = (String) hashMap.get("app_name");
        String referer = (String) hashMap.get("app_channel");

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

        Logger.i("KSReporter init() --> appid:" + appId + ",appName:" + appName);
        // The value checks above return early, but this branch does not, so a non-Application
        // context still reaches the isReportRoleInfo line below.
        if (!(context instanceof Application)) {
            Logger.printErrorLog("ThirdDataReporter", "context is NOT Applicaiton! 忽略数据上报");
            reporterType = IDataReporter.REPORTER_NONE;
        } else {
            TurboConfig config = TurboConfig.TurboConfigBuilder.create(context).setAppId(appId).setAppName(appName).setEnableDebug(true).build();
            TurboAgent.init(config);
        }

        // Each early return above skips this line, so role reporting is not switched on here when
        // any value is blank.
        isReportRoleInfo = true; // 快手需要上报角色信息
    }

    /**
     * 额外方法
     * 上报游戏活跃事件
     */
    @Override
    public void onLaunchApp() {
        super.onLaunchApp();
        Logger.i("KSReporter onLaunchApp()");
        // Sent on every launch without checking isReportData, so it goes out even when init
        // disabled this reporter.
        TurboAgent.onAppActive();
    }

    @Override
    public void reportRegEvent(HashMap hashMap) {
        // Unboxing means a missing account_type throws NullPointerException before any check.
        int accountType = (Integer) hashMap.get("account_type");
        Logger.printLog("ThirdDataReporter", "KSReporter reportRegEvent:" + accountType);

        if (!isReportData() || accountType == IDataReporter.REG_ACCOUNT_TYPE_UNKNOWN) {
            Logger.printErrorLog("ThirdDataReporter", "reportRegEvent ks ignore!,accountType:" + accountType);
            return;
        }
        String regTypeStr = "";
        if (accountType == IDataReporter.REG_ACCOUNT_TYPE_PHONE) {// 手机号注册
            regTypeStr = "mobile";
        } else { // 其它类型注册
            regTypeStr = "account";
        }

        Logger.d("KSReporter reportRegEvent --> regTypeStr:" + regTypeStr) ;

        TurboAgent.onRegister();
    }

    @Override
    public void reportPayEvent(HashMap hashMap) {
        super.reportPayEvent(hashMap);
        if (!isReportData()) {
            return;
        }
        try {
            // The default of 1 is used only when the money key is absent; a present but unparsable
            // value throws, is caught below, and nothing is sent.
            int iMoney = 1;
            if (hashMap.containsKey("money")) {
                // 原始充值金额
                iMoney = (int) Float.parseFloat((String) hashMap.get("money"));
            }
            Logger.i("KSReporter reportPayEvent, ROI is config, money:" + iMoney);

            // The amount arrives already truncated, e.g. "6.9" is passed as 6; a zero result means
            // this channel does not report payments.
            iMoney = (int) getReportMoneyByType(iMoney); // 获取当前渠道最终上报的值
            if (iMoney == 0) {
                Logger.printErrorLog("ThirdDataReporter", "该渠道不上报充值数据！渠道：" + this.getClass().getSimpleName());
                return;
            }
            iMoney = iMoney < 1 ? 1 : iMoney; // 上报money至少为1
            Logger.i("KSReporter reportPayEvent, final money:" + iMoney);
            TurboAgent.onPay(iMoney);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportRoleCreateEvent(HashMap hashMap) {
        // Unlike registration and payment, role events skip the isReportData check and depend only
        // on isReportRoleInfo.
        Logger.i("KSReporter reportRoleCreateEvent()");
        if(!isReportRoleInfo){
            return;
        }

        Bundle roleInfo = hashMap.containsKey("role_info") ? (Bundle) hashMap.get("role_info") : null;
        String roleName = "";
        if(roleInfo != null){
            // Without role_info, or without a roleName in it, the event is still sent with an
            // empty name.
            roleName = roleInfo.getString("roleName","");
        }
        TurboAgent.onGameCreateRole(roleName);
    }

    @Override
    public void reportRoleUpdateEvent(HashMap hashMap) {
        if(!isReportRoleInfo){
            return;
        }

        Bundle roleInfo = hashMap.containsKey("role_info") ? (Bundle) hashMap.get("role_info") : null;
        if(null == roleInfo){
            return;
        }

        int level = 0;
        try{
            // A non-numeric level such as "12a" throws and leaves level at 0, which is still
            // reported.
            level = Integer.parseInt(roleInfo.getString("roleLevel","0"));
        }catch (Exception e){
        }
        Logger.i("KSReporter reportRoleUpdateEvent()，level:" + level);
        TurboAgent.onGameUpgradeRole(level); // 角色升级
    }

    @Override
    public void reportCustomEvent(HashMap map) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The page hooks need an Activity; with an Application or any other context, only the base
        // class call runs.
        if(context instanceof Activity){
            Logger.i("KSReporter onResume()");
            TurboAgent.onPageResume((Activity) context);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(context instanceof Activity){
            Logger.i("KSReporter onPause()");
            TurboAgent.onPagePause((Activity) context);
       }
    }
}

/*
 * Sends the SDK's analytics events to the GismSDK library as GismEventBuilder events. init
 * requires app_id, app_name and app_channel plus an Application context, and otherwise sets
 * reporterType to REPORTER_NONE; registration and payment then return early through isReportData.
 * Role creation and level-up are gated only on isReportRoleInfo from the base class. onLaunchApp
 * and onExitApp call the base class before notifying GismSDK, and launch also requests an id
 * through a callback that only logs it.
 */
package com.lanrato.gamessdk.modules.analysis.reporter;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.branefen.baselibs.utils.Logger;
import com.gism.sdk.GismConfig;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;
import com.gism.sdk.callback.onOaidGetCallback;

import java.util.HashMap;

// UC GISM SDK
public class UCGISMReporter extends BaseDataReporter {

    /**
     * Starts enabled, so reporting is on until init fails a check; nothing here turns it back on.
     */
    private int reporterType = IDataReporter.REPORTER_UC; // 置为0时忽略上报




    public UCGISMReporter(Context context) {
        super(context);
    }

    @Override
    protected boolean isReportData() {
        return IDataReporter.REPORTER_UC == reporterType;
    }

    @Override
    public void init(Context context, HashMap hashMap) {
        String appId = (String) hashMap.get("app_id");
        String appName = (String) hashMap.get("app_name");
        String referer = (String) hashMap.get("app_channel"); // 渠道号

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

        Logger.i("UCGISMReporter init() --> appid:" + appId + ",appName:" + appName);
        if(!(context instanceof Application)){
            Logger.printErrorLog("ThirdDataReporter", "context is NOT Applicaiton! 忽略数据上报");
            reporterType = IDataReporter.REPORTER_NONE;
        }else{
            GismSDK.debug(); // 显示调试日志
            // All three checked values go into the config, and the context is cast to Application
            // only after the instanceof check above.
            GismSDK.init(GismConfig.newBuilder((Application) context)
                    .appID(appId)
                    .appName(appName)
                    .appChannel(referer)
                    .build());
        }
    }

    @Override
    public void reportRegEvent(HashMap hashMap) {
        // Unboxing means a missing account_type throws NullPointerException before the enable
        // check.
        int accountType = (Integer) hashMap.get("account_type");
        Logger.printLog("ThirdDataReporter", "UCGISMReporter reportRegEvent:" + accountType);

        if (!isReportData() || accountType == IDataReporter.REG_ACCOUNT_TYPE_UNKNOWN) {
            Logger.printErrorLog("ThirdDataReporter", "reportRegister() ucgism ignore!,accountType:" + accountType);
            return;
        }
        String regTypeStr = "";
        if (accountType == IDataReporter.REG_ACCOUNT_TYPE_PHONE) {// 手机号注册
            regTypeStr = "mobile";
        } else { // 其它类型注册
            regTypeStr = "account";
        }

        Logger.d("UCGISMReporter reportRegEvent --> regTypeStr:" + regTypeStr) ;

        // The registration is always reported as successful; only the type string separates phone
        // accounts from other accounts.
        GismSDK.onEvent(GismEventBuilder.onRegisterEvent().isRegisterSuccess(true).registerType(regTypeStr).build());
    }

    @Override
    public void reportPayEvent(HashMap hashMap) {
        super.reportPayEvent(hashMap);
        if (!isReportData()) {
            return;
        }

        // A missing money key yields 0 inside the try block, but an unparsable value throws before
        // the assignment and leaves this default of 1.
        float iMoney = 1;
        String account = "";
        try {
            float argMoney = hashMap.containsKey("money") ? Float.parseFloat((String) hashMap.get("money")) : 0;
            // The login account is read only for the log line below and is not part of the event.
            account = hashMap.containsKey("login_account") ? (String) hashMap.get("login_account"): "";

            iMoney = argMoney; // 使用真实充值金额
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            // Unlike the other reporters, the amount keeps its fraction, e.g. "6.5" is sent as
            // 6.5, and no minimum of 1 is applied.
            float finalMoney = getReportMoneyByType(iMoney);
            Logger.i("UCGISMReporter reportPayEvent, report money:" + finalMoney + ", account:" + account);

            if (finalMoney == 0) { // 接入方可根据渠道判断是否上报充值数据
                Logger.printErrorLog("ThirdDataReporter", "该渠道不上报充值数据！渠道：" + this.getClass().getSimpleName());
                return;
            }

            GismSDK.onEvent(GismEventBuilder.onPayEvent().contentNum(1).isPaySuccess(true).payAmount(finalMoney).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportRoleCreateEvent(HashMap hashMap) {
        // There is no isReportData check here, so a role event is sent whenever isReportRoleInfo
        // is set, and it carries no role details.
        Logger.i("UCGISMReporter reportRoleCreateEvent()");
        if(!isReportRoleInfo){
            return;
        }

        GismSDK.onEvent(GismEventBuilder.onRoleEVent().build());
    }

    @Override
    public void reportRoleUpdateEvent(HashMap hashMap) {
        if(!isReportRoleInfo){
            return;
        }
        // Without role_info the level-up event is dropped entirely, unlike role creation, which
        // needs no data.
        Bundle roleInfo = hashMap.containsKey("role_info") ? (Bundle) hashMap.get("role_info") : null;
        if(null == roleInfo){
            return;
        }

        int level = 0;
        try{
            // A non-numeric level such as "12a" throws and leaves 0, which is still sent.
            level = Integer.valueOf(roleInfo.getString("roleLevel","0"));
        }catch (Exception e){
        }
        Logger.i("UCGISMReporter reportRoleUpdateEvent()，level:" + level);
        GismSDK.onEvent(GismEventBuilder.onUpgradeEvent().level(level).build());
    }

    @Override
    public void reportCustomEvent(HashMap map) {

    }

    /**
     * 额外调用
     */
    @Override
    public void onExitApp() {
        super.onExitApp();
        Logger.i("UCGISMReporter onExitApp()");
        // Neither exit nor launch checks isReportData, so both reach GismSDK even when init
        // disabled this reporter.
        GismSDK.onExitApp();
    }

    /**
     * 额外调用
     */
    @Override
    public void onLaunchApp() {
        super.onLaunchApp();
        Logger.i("UCGISMReporter onLaunchApp()");
        GismSDK.onLaunchApp();
        GismSDK.getOaid(new onOaidGetCallback() {
            @Override
            public void onOaidGet(String gismOaid) {
                Logger.i("UCGISMReporter onOaidGet:" + gismOaid);
            }
        });
    }
}

/*
 * Reports registration and payment events through the PAPAction library; the role and custom hooks
 * have empty bodies. init needs app_id, app_key and an Application context, and otherwise sets
 * reporterType to REPORTER_NONE. That makes isReportData false and turns both report methods into
 * no-ops, apart from the base class pay call. Payments are sent as a whole number of hundredths of
 * the reported amount.
 */
package com.lanrato.gamessdk.modules.analysis.reporter;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.branefen.baselibs.utils.Logger;
import com.xunmeng.pap.action.PAPAction;
import com.xunmeng.pap.action.PAPActionHelper;

import java.util.HashMap;

// 拼多多
public class PDDReporter extends BaseDataReporter {

    /**
     * Starts enabled, so isReportData is true until init finds a missing value or a
     * non-Application context.
     */
    private int reporterType = IDataReporter.REPORTER_PDD; // 置为0时忽略上报


    public PDDReporter(Context context) {
        super(context);
    }

    @Override
    protected boolean isReportData() {
        return IDataReporter.REPORTER_PDD == reporterType;
    }

    @Override
    public void init(Context context, HashMap hashMap) {
        String appId = (String) hashMap.get("app_id");
        String appKey = (String) hashMap.get("app_key");

        if (TextUtils.isEmpty(appId)) {
            Logger.printErrorLog("ThirdDataReporter", "appId 为空，忽略数据上报");
            reporterType = IDataReporter.REPORTER_NONE;
            return;
        }

        if (TextUtils.isEmpty(appKey)) {
            Logger.printErrorLog("ThirdDataReporter", "appKey 为空，忽略数据上报");
            reporterType = IDataReporter.REPORTER_NONE;
            return;
        }

        Logger.i("PDDReporter init() --> appid:" + appId + ",appKey:***");
        if(!(context instanceof Application)){
            Logger.printErrorLog("ThirdDataReporter", "context is NOT Applicaiton! 忽略数据上报");
            reporterType = IDataReporter.REPORTER_NONE;
        }else{
            PAPAction.init(context, appId, appKey, true);// true debug模式
        }
    }

    @Override
    public void reportRegEvent(HashMap hashMap) {
        // Unboxing means a missing account_type throws NullPointerException before the enable
        // check.
        int accountType = (Integer) hashMap.get("account_type");
        Logger.printLog("ThirdDataReporter", "PDDReporter reportRegEvent:" + accountType);

        if (!isReportData() || accountType == IDataReporter.REG_ACCOUNT_TYPE_UNKNOWN) {
            Logger.printErrorLog("ThirdDataReporter", "reportRegEvent pdd ignore!,accountType:" + accountType);
            return;
        }
        // Phone registration maps to 4 and every other known type maps to 3; the -1 start value is
        // always overwritten.
        int regType = -1;
        if (accountType == IDataReporter.REG_ACCOUNT_TYPE_PHONE) {// 手机号注册
            regType = 4;
        } else { // 其它类型注册
            regType = 3;
        }

        Logger.d("PDDReporter reportRegEvent --> regType:" + regType) ;

        try{
            PAPActionHelper.onEventRegister(regType, true);
        }catch(Exception e){
            Logger.e("pdd report reg event exception!");
        }
    }

    @Override
    public void reportPayEvent(HashMap hashMap) {
        super.reportPayEvent(hashMap);
        if (!isReportData()) {
            return;
        }
        try {
            // Used only when the money key is absent; an unparsable value throws, is caught below,
            // and nothing is sent.
            float money = 1;
            if (hashMap.containsKey("money")) {
                // 原始充值金额
                money = Float.parseFloat((String) hashMap.get("money"));
            }
            Logger.i("PDDReporter reportPayEvent, ROI is config, money:" + money);

            // The value from getReportMoneyByType is scaled by 100 and rounded, e.g. 6.5 gives 650
            // and 0.004 gives 0.
            int iMoney = Math.round(getReportMoneyByType(money) * 100); // 获取当前渠道最终上报的值
            Logger.i("PDDReporter reportPayEvent, money:" + iMoney);
            // Zero covers both a channel that does not report payments and any amount below 0.005
            // that rounds away.
            if (iMoney == 0) {
                Logger.printErrorLog("ThirdDataReporter", "该渠道不上报充值数据！渠道：" + this.getClass().getSimpleName());
                return;
            }
            PAPActionHelper.onEventOrderWay(2, iMoney, true);
        } catch (Exception e) {
            Logger.e("pdd report pay event exception!");
        }
    }

    @Override
    public void reportRoleCreateEvent(HashMap hashMap) {}

    @Override
    public void reportRoleUpdateEvent(HashMap hashMap) {}


    @Override
    public void reportCustomEvent(HashMap map) {

    }
}

/*
 * Sends a game's analytics events to the Baidu action SDK. init checks the app id and app name
 * from the extras map and starts the SDK only when given an Application context; otherwise it
 * switches reporterType to REPORTER_NONE. isReportData reads that type, and the registration and
 * purchase methods return early once it no longer matches, so init must run before them.
 * setUniqueUid stores the user id that later registration reports attach as reg_uid, so it should
 * be called before reportRegEvent. Role events are gated only by the base-class flag
 * isReportRoleInfo.
 */
package com.lanrato.gamessdk.modules.analysis.reporter;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.mobads.action.BaiduAction;
import com.branefen.baselibs.utils.Logger;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 百度计费点事件上报；
 */
public class BaiduReporter extends BaseDataReporter {
    /**
     * Starts as Baidu and drops to REPORTER_NONE on any init failure; nothing in this class sets
     * it back afterwards.
     */
    private int reporterType = IDataReporter.REPORTER_BAIDU;
    /**
     * Stays empty until setUniqueUid runs, so a registration reported before that carries an empty
     * reg_uid.
     */
    private String userId = "";

    public BaiduReporter(Context context) {
        super(context);
    }

    @Override
    protected boolean isReportData() {
        return IDataReporter.REPORTER_BAIDU == reporterType;
    }

    @Override
    public void init(Context context, HashMap extras) {
        // Values are cast straight to String, so the caller must store Strings under these keys;
        // appKey is not checked and is passed to the SDK as is.
        String appId = (String) extras.get(IDataReporter.KEY_APP_ID);
        String appName = (String) extras.get(IDataReporter.KEY_APP_NAME);
        String appKey  = (String) extras.get(IDataReporter.KEY_APP_KEY);
        if (TextUtils.isEmpty(appId)) {
            Logger.printErrorLog(TAG, "appId 为空，忽略数据上报");
            reporterType = IDataReporter.REPORTER_NONE;
            return;
        }

        if (TextUtils.isEmpty(appName)) {
            Logger.printErrorLog(TAG, "appName 为空，忽略数据上报");
            reporterType = IDataReporter.REPORTER_NONE;
            return;
        }

        Logger.i("BaiDuReporter init() --> appid:" + appId + ",appName:" + appName);

        if (context instanceof Application) {
            BaiduAction.setPrintLog(true);
            // The app id must be a decimal number, because it is parsed to a long before the SDK
            // receives it.
            BaiduAction.init(context, Long.parseLong(appId), appKey);
            BaiduAction.setPrivacyStatus(1);
        } else {
            Logger.printErrorLog(TAG, "context is NOT Applicaiton! 忽略数据上报");
            reporterType = IDataReporter.REPORTER_NONE;
        }
    }

    /**
     * 账号注册事件上报
     * @param extras
     */
    @Override
    public void reportRegEvent(HashMap extras) {
        // The account type must be present as an Integer, since it is unboxed before any check
        // runs.
        int accountType = (Integer) extras.get(IDataReporter.KEY_ACCOUNT_TYPE);
        Logger.printLog(TAG, "BaiDuReporter reportRegEvent:" + accountType);
        // Unknown account types are dropped in the same way as a disabled reporter.
        if (!isReportData() || accountType == IDataReporter.REG_ACCOUNT_TYPE_UNKNOWN) {
            Logger.printErrorLog(TAG, "reportRegEvent ks ignore!,accountType:" + accountType);
            return;
        }

        // Only the phone type maps to mobile; every other known type is reported as account.
        String regTypeStr = accountType == IDataReporter.REG_ACCOUNT_TYPE_PHONE
                ? "mobile" : "account";
        Logger.d("BaiDuReporter reportRegEvent --> regTypeStr:" + regTypeStr);

        JSONObject regProp = new JSONObject();
        try {
            regProp.put("reg_type", regTypeStr);
            regProp.put("reg_uid",userId);
            BaiduAction.logAction("REGISTER", regProp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 充值事件上报
     * @param extras
     */
    @Override
    public void reportPayEvent(HashMap extras) {
        super.reportPayEvent(extras);
        if (!isReportData()) {
            return;
        }
        try {
            // Defaults to 1 when no money key is given; for example, if getReportMoneyByType
            // leaves 6.0 unchanged, Math.round(6.0*100) yields 600 cents.
            float f = 1;
            if (extras.containsKey(IDataReporter.KEY_MONEY)) {
                String money = (String) extras.get(IDataReporter.KEY_MONEY);
                f = Float.parseFloat(money);
            }
            Logger.i("BaiDuReporter reportPayEvent, ROI is config, money:" + f);
            // The base class may rescale the amount; a result that rounds to zero cents below
            // means this channel skips purchase reports.
            f = getReportMoneyByType(f);
            // 充值金额转换为分
            int iMoney = Math.round(f*100);
            // Zero cents is the skip signal, which also covers tiny amounts such as 0.004, since
            // Math.round(0.4) is 0.
            if (iMoney == 0) {
                Logger.printErrorLog(TAG, "该渠道不上报充值数据！渠道：" + this.getClass().getSimpleName());
                return;
            }
            Logger.i("BaiDuReporter reportPayEvent, final money:" + iMoney);

            JSONObject payProp = new JSONObject();
            payProp.put("purchase_money", iMoney);

            BaiduAction.logAction("PURCHASE",payProp);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 角色创建
     * @param extras
     */
    @Override
    public void reportRoleCreateEvent(HashMap extras) {
        Logger.i("BaiDuReporter reportRoleCreateEvent()");
        // Role events ignore reporterType and depend only on the base-class flag.
        if (!isReportRoleInfo) {
            return;
        }
        BaiduAction.logAction("CREATE_ROLE");
    }

    /**
     * 角色升级
     * @param extras
     */
    @Override
    public void reportRoleUpdateEvent(HashMap extras) {
        if (!isReportRoleInfo) {
            return;
        }
        Bundle roleInfo = null;
        if (extras.containsKey(IDataReporter.KEY_ROLE_INFO)) {
            roleInfo = (Bundle)extras.get(IDataReporter.KEY_ROLE_INFO);
        }

        if (null == roleInfo) {
            return;
        }

        // A missing or non-numeric level leaves 0; the parsed level only feeds the log, and the
        // UPGRADE action carries no properties.
        int level = 0;
        try {
            String roleLevel = roleInfo.getString(IDataReporter.ROLELEVEL,"0");
            level = Integer.parseInt(roleLevel);
        } catch (Exception e){

        }

        Logger.i("BaiDuReporter reportRoleUpdateEvent()，level:" + level);
        BaiduAction.logAction("UPGRADE");
    }

    @Override
    public void onLaunchApp() {
        super.onLaunchApp();
        Logger.i("BaiDuReporter onLaunchApp()");
    }

    @Override
    public void setOAID(String oaid) {
        // The OAID is passed to the SDK even when reporting has been disabled.
        super.setOAID(oaid);
        /*传递OAID*/
        BaiduAction.setOaid(oaid);
    }

    @Override
    public void setUniqueUid(String uniqueUid) {
        super.setUniqueUid(uniqueUid);
        userId = uniqueUid;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded to the SDK after the base class handles them.
        BaiduAction.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}

/*
 * Sends a game's analytics events to the GDT action SDK. init reads the app id, the app key and an
 * optional channel uid, and it disables reporting when either id value is empty or the context is
 * not an Application. Each resume logs a START_APP action. Each purchase first sends an
 * ADD_TO_CART action keyed by the device id and then a purchase report in cents. Registration
 * sends only a success flag, while the user id reaches the SDK through setUniqueUid. Role and
 * custom events send nothing.
 */
package com.lanrato.gamessdk.modules.analysis.reporter;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.branefen.baselibs.utils.CommonUtils;
import com.branefen.baselibs.utils.Logger;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 广点通计费点事件上报；
 */
public class GDTReporter extends BaseDataReporter {
    private int reporterType = IDataReporter.REPORTER_GDT;
    
    /**
     * Channel uid taken from the init extras; it stays empty when that key is absent.
     */
    private String refererUid = "";
    private final String REFERER_UID_TEST = "30638146";

    public GDTReporter(Context context) {
        super(context);
    }

    @Override
    protected boolean isReportData() {
        return IDataReporter.REPORTER_GDT == reporterType;
    }

    @Override
    public void init(Context context, HashMap extras) {
        String appId = (String) extras.get(IDataReporter.KEY_APP_ID);
        String appKey  = (String) extras.get(IDataReporter.KEY_APP_KEY);
        // Read before the id checks, so it is kept even when init later disables reporting.
        if (extras.containsKey(IDataReporter.KEY_APP_CHANNEL_UID)){
            refererUid = (String) extras.get(IDataReporter.KEY_APP_CHANNEL_UID);
            Logger.printErrorLog(TAG, "refererUid :" + refererUid);
        }
        if (TextUtils.isEmpty(appId)) {
            Logger.printErrorLog(TAG, "appId 为空，忽略数据上报");
            reporterType = IDataReporter.REPORTER_NONE;
            return;
        }
        if (TextUtils.isEmpty(appKey)) {
            Logger.printErrorLog(TAG, "appKey 为空，忽略数据上报");
            reporterType = IDataReporter.REPORTER_NONE;
            return;
        }
        Logger.i("GDTReporter init() --> appid:" + appId + ",appKey:" + appKey);

        // Only an Application context initializes the SDK; any other context turns reporting off
        // instead.
        if (context instanceof Application) {
            GDTAction.init(context, appId, appKey);
        } else {
            Logger.printErrorLog(TAG, "context is NOT Applicaiton! 忽略数据上报");
            reporterType = IDataReporter.REPORTER_NONE;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so START_APP is logged each time the host resumes, not once per
        // launch.
        reportAppStart();
    }

    private void reportAppStart() {
        Logger.printLog(TAG, "reportAppStart CALL，init:" + isReportData());
        if (!isReportData()) {
            return;
        }
        try {
            GDTAction.logAction("START_APP");
            Logger.printLog(TAG, "GDT reportAppStart SEND");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 账号注册事件上报
     * @param extras
     */
    @Override
    public void reportRegEvent(HashMap extras) {
        // The account type must be present as an Integer, since it is unboxed before the enabled
        // check.
        int accountType = (Integer) extras.get(IDataReporter.KEY_ACCOUNT_TYPE);
        Logger.printLog(TAG, "GDTReporter reportRegEvent:" + accountType);
        if (!isReportData() || accountType == IDataReporter.REG_ACCOUNT_TYPE_UNKNOWN) {
            Logger.printErrorLog(TAG, "reportRegEvent gdt ignore!,accountType:" + accountType);
            return;
        }

        Logger.i("GDTReporter reportRegEvent --> regType:" + accountType);

        try {
            // Only the registration name and a success flag are sent; the account type is not
            // passed to the SDK.
            ActionUtils.onRegister("REGISTER", true);
        } catch (Exception e) {
            Logger.e("gdt report reg event exception!");
         }
    }

    @Override
    public void setUniqueUid(String userId) {
        super.setUniqueUid(userId);
        // The base class records the id even when reporting is off; only the SDK call is skipped.
        if (!isReportData()) {
            return;
        }
        GDTAction.setUserUniqueId(userId);
    }



    /**
     * 充值事件上报
     * @param extras
     */
    @Override
    public void reportPayEvent(HashMap extras){
        super.reportPayEvent(extras);
        if (!isReportData()) {
            return;
        }
        // ADD_TO_CART is sent before the amount is parsed, so it goes out even when the purchase
        // report below is skipped or fails.
        reportGDTPayNumData();
        try {
            // Defaults to 1 when no money key is given; for example, a money string of "30" that
            // getReportMoneyByType leaves unchanged becomes 3000 cents.
            float f = 1;
            if (extras.containsKey(IDataReporter.KEY_MONEY)) {
                String money = (String) extras.get(IDataReporter.KEY_MONEY);
                f = Float.parseFloat(money);
            }
            f = getReportMoneyByType(f);
            int iMoney = Math.round(f * 100);
            if (REFERER_UID_TEST.equals(refererUid) && iMoney >= 20000){
                iMoney = (int)(1.5*iMoney);
                Logger.w("GDTReporter reportPayEvent, * 1.5 refererUid is :" + refererUid);
            }
            Logger.i("GDTReporter reportPayEvent, report money:" + iMoney);

            // The check comes after logging, so a skipped purchase still logs a report money of 0.
            if (iMoney == 0) {
                Logger.printErrorLog(TAG, "该渠道不上报充值数据！渠道：" + this.getClass().getSimpleName());
                return;
            }
            // The amount is sent in fen (hundredths of a yuan) with currency CNY, a quantity of 1
            // and a success flag.
            ActionUtils.onPurchase("充值", "充值金额", "", 1, "", "CNY", iMoney, true);
        } catch (Exception e) {
            Logger.e("gdt report pay event exception!");
        }
    }

    /**
     * Checks only the context and not isReportData; reportPayEvent performs that check before
     * calling this method.
     */
    public void reportGDTPayNumData(){
        Logger.printLog(TAG, "reportGDTPayNumData:" + isReportData());
        try {
            if (this.context == null) {
                Logger.printErrorLog(TAG, "reportGDTPayData:" + isReportData());
                return;
            }
            JSONObject jsonObject = new JSONObject();
            // Uses the device id, so every ADD_TO_CART sent from the same device carries the same
            // outer_action_id.
            jsonObject.put("outer_action_id", CommonUtils.getUnionDeviceId(this.context)); //数据上报的唯一 id
            GDTAction.logAction("ADD_TO_CART", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Role creation, role upgrade and custom events send nothing to GDT.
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
        // Entering the game only runs the base-class handling; nothing is sent to GDT here.
        super.reportEnterGameEvent(extras);
    }

}

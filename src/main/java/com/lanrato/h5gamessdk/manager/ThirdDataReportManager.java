/*
 * Picks one third-party attribution reporter from ad configuration properties and forwards app
 * lifecycle, account, role and payment events to it. init(Application) reads the referer and
 * properties through parseDataReportConfig, builds the matching BaseDataReporter subclass and
 * passes it the app id, name, key and channel via realInit. init(Activity) later covers the JRTT
 * type and rebinds the reporter to the activity. All other public methods do nothing while no
 * reporter exists, so calls made before initialization, or when the configuration selected none,
 * are dropped silently. Initialization and event reports catch exceptions and print the stack
 * trace instead of propagating them.
 */
package com.lanrato.h5gamessdk.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanrato.gamessdk.modules.analysis.reporter.BaiduReporter;
import com.lanrato.gamessdk.modules.analysis.reporter.BaseDataReporter;
import com.lanrato.gamessdk.modules.analysis.reporter.GDTReporter;
import com.lanrato.gamessdk.modules.analysis.reporter.IDataReporter;
import com.lanrato.gamessdk.modules.analysis.reporter.JRTTReporter;
import com.lanrato.gamessdk.modules.analysis.reporter.KSReporter;
import com.lanrato.gamessdk.modules.analysis.reporter.PDDReporter;
import com.lanrato.gamessdk.modules.analysis.reporter.UCGISMReporter;
import com.lanrato.h5gamessdk.model.UserInformation;
import com.branefen.baselibs.utils.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class ThirdDataReportManager {

    public static final String TAG = "ThirdDataReporter";
    /**
     * Each init path constructs a reporter only while this is still null, so once set it is kept
     * even if reporterType later changes.
     */
    private BaseDataReporter reporter;
    /**
     * Stays REPORTER_NONE until parseDataReportConfig reads SDK_IS_JRTT, and a parse failure
     * resets it to REPORTER_NONE.
     */
    private int reporterType=IDataReporter.REPORTER_NONE;
    /**
     * Stays -1 unless SDK_JRTT_APPID is a non-empty all-digit string; realInit sends it as text,
     * so "-1" reaches the reporter when the id is absent.
     */
    private int appId=-1;
    private  String appName="";
    private String appKey="";
    private  String referer="";
    private  String refererUid="";
    private Context context;
    private static ThirdDataReportManager instance;

    private ThirdDataReportManager(Context context){
        setContext(context);
    }

    /**
     * Lazily creates the shared instance; only the context given on the first call is stored here,
     * and later contexts must go through setContext.
     */
    public static ThirdDataReportManager getInstance(Context context){
        if(instance==null){
            instance=new ThirdDataReportManager(context);
        }
        return instance;
    }



    /**
     * Also pushes the context into an existing reporter so the manager and reporter stay on the
     * same context.
     */
    public void setContext(Context context){
        this.context=context;
        if(reporter!=null){
            reporter.setContext(context);
        }
    }

    //解析数据上报参数
    private void parseDataReportConfig() {
        // The referer gates everything: without it the method returns before touching
        // reporterType, so init(Application) creates no reporter unless an earlier call had set a
        // type.
        referer = UserInformation.getInstance().getData_referer();
        refererUid = UserInformation.getInstance().getData_referer_param();
        if(TextUtils.isEmpty(referer)){
            Logger.printErrorLog(TAG,"parseDataReportConfig(), referer\u4e3a\u7a7a\uff0c\u5ffd\u7565\u6570\u636e\u4e0a\u62a5");
            return;
        }

        try {
            Properties prop = UserInformation.getInstance().getAdConfigProperties();
            if(prop == null) {
                return;
            }
            // The SDK_IS_JRTT key selects every reporter type, not only JRTT; a non-numeric value
            // throws NumberFormatException, caught below, leaving reporterType at REPORTER_NONE.
            reporterType = Integer.parseInt(prop.getProperty("SDK_IS_JRTT", "0"));

            String jrttAppId = prop.getProperty("SDK_JRTT_APPID", "");
            appName = prop.getProperty("SDK_JRTT_APPNAME", "");
            appKey = prop.getProperty("SDK_JRTT_APPKEY", "");
            // isDigitsOnly guards the parse: "12ab" keeps appId at -1 while "1234" sets it to
            // 1234. A digit string beyond int range would still throw and reset reporterType.
            if (!TextUtils.isEmpty(jrttAppId) && TextUtils.isDigitsOnly(jrttAppId)) {
                appId = Integer.parseInt(jrttAppId);
            }

            Logger.printLog(TAG, "\u7b2c\u4e09\u65b9\u6570\u636e\u4e0a\u62a5\uff0creporterType\uff1a" + reporterType + " ,appId\uff1a" + appId + ",appName:" + appName
                    + ",referer:" + referer + "\uff0cappKey\uff1a" + appKey);
        } catch (Exception e) {
            // Fields assigned before the failure, such as appName or appKey, keep their new
            // values.
            reporterType = IDataReporter.REPORTER_NONE;
            e.printStackTrace();
        }
    }
    /**
     * Does not parse configuration itself; reporterType is only filled by init(Application), so a
     * JRTTReporter is created here only if that ran first. Whatever the type, an existing reporter
     * is rebound to this activity.
     */
    public void init(Activity activity){
        Logger.printLog(TAG,"init reporterType jrtt");
        if(activity==null){
            return;
        }

        if(reporterType==IDataReporter.REPORTER_JRTT){
            if(reporter==null){
                reporter=new JRTTReporter(activity);
            }
            realInit(activity);
        }
        if(reporter!=null){
            reporter.setContext(activity);
        }
    }



    /**
     * Each branch constructs the reporter for its type only if none exists, then initializes it.
     * Unmatched types, including REPORTER_NONE and JRTT, create nothing here. The elapsed time is
     * logged in milliseconds.
     */
    public void init(Application app){
        Logger.printLog(TAG,"start init third reporter!");
        long beginTime=System.currentTimeMillis();
        parseDataReportConfig();
        if(reporterType==IDataReporter.REPORTER_UC){
            Logger.printLog(TAG,"init reporterType: uc");
            if(reporter==null){
                reporter=new UCGISMReporter(app);
            }
            realInit(app);
        } else if(reporterType==IDataReporter.REPORTER_KS){
            Logger.printLog(TAG,"init reporterType: ks");
            if(reporter==null){
                reporter=new KSReporter(app);
            }
            realInit(app);
        } else if(reporterType==IDataReporter.REPORTER_PDD){
            Logger.printLog(TAG,"init reporterType: pdd");
            if(reporter==null){
                reporter=new PDDReporter(app);
            }
            realInit(app);
        } else if(reporterType==IDataReporter.REPORTER_GDT){
            Logger.printLog(TAG,"init reporterType: GDT");
            if(reporter==null){
                reporter=new GDTReporter(app);
            }
            realInit(app);
        }else if(reporterType==IDataReporter.REPORTER_BAIDU){
            Logger.printLog(TAG,"init reporterType: BAIDU");
            if(reporter==null){
                reporter=new BaiduReporter(app);
            }
            realInit(app);
        }
        long costTime=System.currentTimeMillis()-beginTime;
        Logger.printLog(TAG,"init third reporter cost\uff1a"+costTime);
    }

    /**
     * Sends every value as a String, with unset fields as "", and any exception thrown by the
     * reporter's own init is printed rather than propagated.
     */
    private void realInit(Context context){
        if(reporter==null){
            return;
        }

        HashMap<String, Object> params = new HashMap<String, Object>();
        try {
            params.put("app_id", ""+appId);
            params.put("app_name", "" + appName);
            params.put("app_key", "" + appKey);
            params.put("app_channel", "" + referer);
            params.put("app_channel_uid", "" + refererUid);
            reporter.init(context, params);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onResume(){
        if(reporter!=null){
            reporter.onResume();
        }
    }
    public void onPause(){
        if(reporter!=null){
            reporter.onPause();
        }
    }
    public void setUniqueUid(String uid){
        if(reporter!=null){
            reporter.setUniqueUid(uid);
        }
    }
    public void setOAID(String oaid){
        if(reporter!=null){
            reporter.setOAID(oaid);
        }
    }
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        if(reporter!=null){
            reporter.onRequestPermissionsResult(requestCode,permissions,grantResults);
        }
    }


    /**
     * The account type goes in as a boxed Integer under account_type.
     */
    public void reportRegister(int accountType){
        Logger.printLog(TAG,"reportRegister:"+accountType);
        if(reporter!=null) {
            try {
                HashMap<String,Object> params=new HashMap<>();
                params.put("account_type",accountType);
                reporter.reportRegEvent(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * datatype 1004 goes to reportRoleUpdateEvent and 1002 to reportRoleCreateEvent; any other
     * value builds the map and sends nothing. The Bundle is passed as is under role_info.
     */
    public void reportGameData(int datatype,Bundle bundleMap){
        if(reporter!=null) {
            try {
                HashMap<String,Object> params=new HashMap<>();
                params.put("data_type",datatype);
                params.put("role_info",bundleMap);
                if(datatype==1004){
                    reporter.reportRoleUpdateEvent(params);
                } else if(datatype==1002){
                    reporter.reportRoleCreateEvent(params);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

        /**
         * Returns true only when a reporter exists and reportPayEvent returned normally; any
         * exception while building the map, including from the user lookup, yields false.
         * roi_state is added only when non-empty, and pay_debug_flag is 1 for local debug,
         * otherwise 0.
         */
        public boolean reportPurchase(boolean isLocalDebug, String money){
            if(reporter!=null) {
                try {
                    HashMap<String,Object> params=new HashMap<>();
                    params.put("money",money);
                    params.put("login_account", UserInformation.getInstance().getmUser().getLogin_account());
                    params.put("pay_debug_flag", isLocalDebug ? 1 : 0);
                    if(!TextUtils.isEmpty(InitConfigManager.getInstance().getRoiState()) ) {
                        params.put("roi_state",
                                InitConfigManager.getInstance().getRoiState());
                    }
                    reporter.reportPayEvent(params);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return  false;
        }
    /**
     * Same report with the local debug flag off.
     */
    public boolean reportPurchase(String money){
       return reportPurchase(false,money);
    }

    //调用第三方，开始上报
    public  void  reportLaunch(){
        // Exceptions from the reporter are printed, not rethrown, so launch and exit reports
        // cannot break the caller.
        if (reporter!=null)
        {
            try {
                reporter.onLaunchApp();
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }
    public  void  reportExit(){
        if (reporter!=null)
        {
            try {
                reporter.onExitApp();
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }
}

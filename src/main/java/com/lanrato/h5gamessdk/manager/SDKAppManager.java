/*
 * Holds process-wide SDK settings in one lazily created instance: the application, a context, the
 * chosen SDK type, and the name of a class whose static fields map resource keys to names. init
 * must run first, since it stores the resource class name that getResName later reads by
 * reflection, and it hands the URL class name to UrlManager. initThirdLoginCallback is separate:
 * it installs a login callback that times the init and pre-login phases and reports each start and
 * each result through DataReportManager.
 */
package com.lanrato.h5gamessdk.manager;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lanrato.gamessdk.modules.login.ThirdLoginManager;
import com.lanrato.h5gamessdk.model.MonitorItem;
import com.lanrato.h5gamessdk.model.UserInformation;
import com.branefen.baselibs.utils.Logger;

import java.lang.reflect.Field;

public class SDKAppManager {

    /**
     * currentSDKType starts as SDK_TYPE_37, so is37SDK returns true until init passes another
     * type.
     */
    public static final int SDK_TYPE_63 = 1063;
    public static final int SDK_TYPE_37 = 1037; // 默认为37Games

    private static SDKAppManager instance;
    private Context context;

    private String mResClazzName;
    /**
     * Loaded from mResClazzName on the first lookup and reused afterwards, so a later
     * setResClazzName call does not change which class is read once this is set.
     */
    private Class<?> mClazz;
    private Application application;
    private int currentSDKType = SDK_TYPE_37;

    private SDKAppManager() {
    }

    public static SDKAppManager getInstance() {
        // Null is checked outside and again inside the class lock, so the lock is only taken while
        // no instance exists yet.
        if (instance == null) {
            synchronized (SDKAppManager.class) {
                if (instance == null) {
                    instance = new SDKAppManager();
                }
            }
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public boolean is37SDK() {
        return currentSDKType == SDK_TYPE_37;
    }

    public void init(Application application, int sdkType, Class urlConstantClass, Class resConstantClass) {
        this.application = application;

        // Stored before anything else so is37SDK reflects the new type even if a later step in
        // init throws.
        currentSDKType = sdkType;
        UrlManager.getInstance().setUrlClazzName(urlConstantClass.getName());
        // getInstance returns this same singleton, because the constructor is private, so this
        // sets this object's resource class name.
        SDKAppManager.getInstance().setResClazzName(resConstantClass.getName());

        UserInformation.getInstance().initAdConfig(application);

        ThirdDataReportManager.getInstance(null).init(application);
    }

    /**
     * 设置资源文件类
     */
    public void setResClazzName(String className) {
        mResClazzName = className;
    }

    public String getResName(String value) {
        return getResName(mResClazzName, value);
    }

    /**
     * Returns the empty string when either name is empty or the lookup fails. For example, " title
     * " is trimmed to "title", and a static int field holding 7 yields "7". field.get(null) only
     * works for static fields, so an instance field lands in the catch and gives "".
     */
    private String getResName(String canonicalName, String value) {
        String resName = "";
        if (TextUtils.isEmpty(canonicalName) || TextUtils.isEmpty(value)) {
            return resName;
        }
        try {
            if (mClazz == null) {
                mClazz = Class.forName(canonicalName);
            }
            Field field = mClazz.getDeclaredField(value.trim());
            resName = String.valueOf(field.get(null));
        } catch (Exception e) {
            //catch this error not to influence others,if the value not exist.
            Log.e(Logger.TAG, "getResValue fail, fieldName:" + value);
        }
        return resName;
    }

    // 设置闪验回调，上报初始化和预取号的监控数据
    public void initThirdLoginCallback(final Application application) {
        ThirdLoginManager.getInstance().setThirdLoginCallBacK(new ThirdLoginManager.ThirdLoginCallBackAdapter() {
            // Each monitor item lives as long as this callback, so a start call and its matching
            // result call act on the same item and share its start/end timing.
            MonitorItem initMonitorItem = new MonitorItem();
            MonitorItem preLoginMonitorItem = new MonitorItem();

            @Override
            public void initStart() {
                initMonitorItem.setBizId("SHANYAN_LOGIN");
                initMonitorItem.setStep("SHANYAN_INIT_START");
                initMonitorItem.start();
                DataReportManager.getInstance().monitorDataReport(application, initMonitorItem);
            }

            @Override
            public void initResult(int code, String msg) {
                // end() closes the timing begun in initStart. The same item is then relabelled
                // with the result step and reported a second time.
                initMonitorItem.end();
                initMonitorItem.setBizId("SHANYAN_LOGIN");
                initMonitorItem.setStep("SHANYAN_INIT_RESULT");
                if (code == ThirdLoginManager.CODE_INIT_SUCCESS) {
                    initMonitorItem.setResult("success");
                } else {
                    initMonitorItem.setResult("fail");
                }
                initMonitorItem.setLogInfo(code + "|" + msg);
                DataReportManager.getInstance().monitorDataReport(application, initMonitorItem);
            }

            @Override
            public void preLoginStart() {
                preLoginMonitorItem.setBizId("SHANYAN_LOGIN");
                preLoginMonitorItem.setStep("SHANYAN_PRELOGIN_START");
                preLoginMonitorItem.start();
                DataReportManager.getInstance().monitorDataReport(application, preLoginMonitorItem);
            }

            @Override
            public void preLoginResult(int code, String msg) {
                preLoginMonitorItem.end();
                preLoginMonitorItem.setBizId("SHANYAN_LOGIN");
                preLoginMonitorItem.setStep("SHANYAN_PRELOGIN_RESULT");
                if (code == ThirdLoginManager.CODE_INIT_SUCCESS) {
                    preLoginMonitorItem.setResult("success");
                } else {
                    preLoginMonitorItem.setResult("fail");
                }
                preLoginMonitorItem.setLogInfo(code + "|" + msg);
                DataReportManager.getInstance().monitorDataReport(application, preLoginMonitorItem);
            }
        });
    }
}

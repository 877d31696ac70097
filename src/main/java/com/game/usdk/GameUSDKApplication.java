package com.game.usdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.game.usdk.manager.DataStatisticsManager;
import com.game.usdk.manager.EventManager;
import com.game.usdk.manager.SelfCheckManager;
import com.game.usdk.xutils.SDKTools;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.lanrato.gamessdk.modules.third.OAIDManager;

public class GameUSDKApplication extends Application {

    private boolean allowMultipleProcesses;

    @Override
    public void onCreate() {
        super.onCreate();
        //post the application create event
        EventManager.postEvent(EventManager.Event.EVENT_APPLICATION_CREATE, null);

        if (allowMultipleProcesses || isMainApplication()) {
            GameUSDKApplicationProxy.getInstance().onAppCreate(this);
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        
        //init the data statistic first
        DataStatisticsManager.init(this);
        SelfCheckManager.init(this);

        //post the attach base context event
        EventManager.postEvent(EventManager.Event.EVENT_APPLICATION_ATTACH, null);

        //check is allow multiple processes or not
        Bundle metaData = SDKTools.getMetaData(this);
        allowMultipleProcesses = metaData.getBoolean("ALLOW_MULTIPLE_PROCESSES");

        //enable the MultiDex
        try {
            MultiDex.install(this);
        } catch (Exception e) {
            Log.e("GameUSDK", "MultiDex error! please check MultiDex jar");
        }

        if (isMainApplication()) {
            //init the OAID
            OAIDManager.getInstance(base).init(base);
            //init the plugins and application proxies
            GameUSDKApplicationProxy.getInstance().onAppAttachBaseContext(this, base);
        } else {
            if (allowMultipleProcesses) {
                GameUSDKApplicationProxy.getInstance().onAppAttachBaseContext(this, base);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (allowMultipleProcesses || isMainApplication()) {
            GameUSDKApplicationProxy.getInstance().onAppConfigurationChanged(this, newConfig);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        EventManager.postEvent(EventManager.Event.EVENT_APPLICATION_TERMINATE, null);

        if (allowMultipleProcesses || isMainApplication()) {
            GameUSDKApplicationProxy.getInstance().onTerminate();
        }
    }

    private boolean isMainApplication() {
        boolean isMainApp = getPackageName().equals(SDKTools.getProcessName(android.os.Process.myPid()));
        LoggerU.i("isMainApp:" + isMainApp);
        return isMainApp;
    }
}

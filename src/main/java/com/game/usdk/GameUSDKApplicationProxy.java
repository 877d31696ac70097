package com.game.usdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.game.usdk.interfaces.IApplicationListener;
import com.game.usdk.xutils.SDKTools;
import com.game.usdk.xutils.tools.log.LoggerU;

import java.util.ArrayList;
import java.util.List;

public class GameUSDKApplicationProxy {
    private static final String DEFAULT_PKG_NAME = "com.game.usdk";
    private static final String APP_PROXY_NAME = "APPLICATION_PROXY_NAME";
    private static final String APP_NAME_SPLIT_CHAR = ",";

    private List<IApplicationListener> applicationListeners = new ArrayList<>(2);
    private Application application;
    private static GameUSDKApplicationProxy instance;

    private GameUSDKApplicationProxy() {
    }

    public static GameUSDKApplicationProxy getInstance() {
        if (instance == null) {
            instance = new GameUSDKApplicationProxy();
        }

        return instance;
    }

    public Application getApplication() {
        return application;
    }

    public void onAppCreate(Application application) {
        try {
            LoggerU.i("the application is " + this.application.toString());
            for (IApplicationListener lis: applicationListeners) {
                lis.onProxyCreate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onAppAttachBaseContext(Application application, Context context) {
        this.application = application;

        try {
            LoggerU.i("onAppAttachBaseContext，go init [config] ");
            //clear all data
            applicationListeners.clear();

            PluginFactory.getInstance().loadPluginInfo(context);
            Bundle metaData = SDKTools.getMetaData(context);
            if (metaData.containsKey(APP_PROXY_NAME)) {
                String proxyNames = metaData.getString(APP_PROXY_NAME);
                if (TextUtils.isEmpty(proxyNames)) {
                    return;
                }
                String[] proxyApps = proxyNames.split(APP_NAME_SPLIT_CHAR);
                for (String proxy: proxyApps) {

                    if (TextUtils.isEmpty(proxy)) {
                        continue;
                    }

                    LoggerU.i("add a new application listener:" + proxy);
                    IApplicationListener applicationInstance = newApplicationInstance(proxy);
                    if (null != applicationInstance) {
                        applicationListeners.add(applicationInstance);
                    }
                }
            }

            for (IApplicationListener lis: applicationListeners) {
                lis.onProxyAttachBaseContext(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        for (IApplicationListener lis: applicationListeners) {
            lis.onProxyConfigurationChanged(newConfig);
        }
    }

    public void onTerminate() {
        for (IApplicationListener lis: applicationListeners) {
            lis.onProxyTerminate();
        }
    }

    private IApplicationListener newApplicationInstance(String proxyAppName) {
        if (proxyAppName == null || SDKTools.isNullOrEmpty(proxyAppName)) {
            return null;
        }

        if (proxyAppName.startsWith(".")) {
            proxyAppName = DEFAULT_PKG_NAME + proxyAppName;
            Log.e("GameUSDK", "[APPLICATION_PROXY_NAME] must NOT NULL");
        }

        try {
            LoggerU.i("the newApplication created,name:" + proxyAppName);
            Class<?> clazz = Class.forName(proxyAppName);
            return (IApplicationListener) clazz.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return null;
    }
}

package com.lanrato.h5gamessdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.game.usdk.interfaces.IApplicationListener;
import com.lanrato.h5gamessdk.manager.SDKAppManager;

/**
 * 在 Application 创建时初始化 H5 SDK：URL 与资源名的来源、渠道与广告配置
 */
public class SQGamesSDKApplication implements IApplicationListener {

    private Context baseContext;

    @Override
    public void onProxyAttachBaseContext(Context base) {
        baseContext = base;
    }

    @Override
    public void onProxyCreate() {
        SDKAppManager.getInstance().init((Application) baseContext.getApplicationContext(),
                SDKAppManager.SDK_TYPE_37, UrlConstant.class, ResConstant.class);
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onProxyTerminate() {
    }
}

package com.game.usdk.interfaces;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 插件在 Application 阶段的监听，由 GameUSDKApplicationProxy 按 meta-data APPLICATION_PROXY_NAME 创建
 */
public interface IApplicationListener {

    void onProxyAttachBaseContext(Context base);

    void onProxyCreate();

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyTerminate();
}

/*
 * Declares the ad plugin contract with plugin type 3. initAd takes a context, an app key and an
 * init listener; loadAd takes an Activity, an ad config and a load listener; releaseAd takes
 * nothing.
 */
package com.game.usdk.interfaces;

import android.app.Activity;
import android.content.Context;

import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoadAdListener;
import com.game.usdk.model.GameUADConfig;

/**
 * 广告插件
 */
public interface IGameAdPluginApi extends IPlugin {

    int PLUGIN_TYPE = 0x0003;

    void initAd(Context context, String appKey, GameUInitListener listener);

    void loadAd(Activity context, GameUADConfig config, GameULoadAdListener listener);

    void releaseAd();

}

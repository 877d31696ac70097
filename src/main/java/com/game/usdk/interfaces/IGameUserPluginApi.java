/*
 * Declares the account plugin contract with plugin type 1. Init, login, logout and exit each
 * report through their own listener type. It also covers anti-addiction queries, real-name
 * registration, web pages, feature pages, gift codes and game data reports. Unlike the pay and ad
 * contracts, it extends IActivityCallbackApi instead of IPlugin.
 */
package com.game.usdk.interfaces;

import android.content.Context;

import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUGoPageListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameURealNameListener;
import com.game.usdk.model.GameUGameData;

/**
 * 用户账号操作插件
 * <p>
 * 初始化、登录、登出、退出等登录相关生命周期
 */
public interface IGameUserPluginApi extends IActivityCallbackApi {

    int PLUGIN_TYPE = 0x0001;
    /**
     * 初始化的方法
     *
     * @param context
     */
    void init(Context context, GameUInitListener listener);

    /**
     * 登录的方法
     *
     * @param context
     */
    void login(Context context, GameULoginListener listener);

    /**
     * 登出的方法 这里一般不需要界面跳出 直接回调给外部即可
     */
    void logout(Context context, GameULogoutListener listener);

    /**
     * 退出游戏的方法
     *
     * @param context
     */
    void exit(Context context, GameUExitListener listener);

    void queryAntiAddiction(Context context, GameURealNameListener listener);

    void realNameRegister();

    void openWebView(String url,GameUGoPageListener listener);

    /**
     * feature is one of IData's FEATURE_ codes, 1 to 12, and results go to a GameUGoPageListener
     * just as they do for openWebView.
     */
    void performFeature(int feature,GameUGoPageListener listener);

    void postGiftCode(String giftCode);

    void reportData(GameUGameData gameData);

}

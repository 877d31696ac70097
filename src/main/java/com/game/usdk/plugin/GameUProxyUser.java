/*
 * A singleton proxy that forwards each user-account and Activity lifecycle call to a user plugin,
 * which is loaded by PluginFactory in initPlugin or injected with setUserPlugin. Each forwarding
 * method first calls checkUserPlugin. With no plugin, the call is dropped after an error is
 * logged, and no listener is notified, so for example init never reaches initSuccess or initFail.
 * Support queries should use isSupport, which asks the plugin, because the proxy's own
 * isSupportMethod always answers false.
 */
package com.game.usdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.game.usdk.PluginFactory;
import com.game.usdk.interfaces.IGameUserPluginApi;
import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUGoPageListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameURealNameListener;
import com.game.usdk.model.GameUGameData;

public class GameUProxyUser implements IGameUserPluginApi {

    public static String TAG = "GameUProxyUser";

    private IGameUserPluginApi userPlugin;

    private static GameUProxyUser instance;

    private GameUProxyUser(){}

    /**
     * Lazily creates the single instance. The method is synchronized so that concurrent first
     * calls cannot create two instances.
     */
    public static synchronized GameUProxyUser getInstance() {
        if (instance == null) {
            instance = new GameUProxyUser();
        }
        return instance;
    }

    /**
     * Describes the proxy's own capabilities, which are none. Use isSupport to query the loaded
     * plugin.
     */
    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    public void setUserPlugin(IGameUserPluginApi userPlugin){
        this.userPlugin = userPlugin;
    }

    /**
     * Returns false when no plugin is set, otherwise the plugin's answer for methodName.
     */
    public boolean isSupport(String methodName){
        return userPlugin == null?false:userPlugin.isSupportMethod(methodName);
    }

    /**
     * Replaces any plugin set earlier with the one PluginFactory returns for PLUGIN_TYPE, which
     * may be null. In that case checkUserPlugin only logs.
     */
    public void initPlugin(){
        userPlugin = (IGameUserPluginApi) PluginFactory.getInstance().initPlugin(PLUGIN_TYPE);
        checkUserPlugin();
    }

    @Override
    public void init(Context context, GameUInitListener listener) {
        if (checkUserPlugin()){
            userPlugin.init(context,listener);
        }
    }

    /**
     * Shared guard for all forwarding methods. It returns true only when a plugin is present and
     * logs an error on every call made while one is missing, so a missing plugin produces one log
     * line per forwarded event.
     */
    private boolean checkUserPlugin(){
        if (userPlugin == null) {
            Log.e(TAG, "initPlugin , Plugin is NULL,Don't support [User] Plugin,use DEFAULT");
            return false;
        }
        return true;
    }


    @Override
    public void login(Context context, GameULoginListener listener) {
        if (checkUserPlugin()){
            userPlugin.login(context,listener);
        }
    }

    @Override
    public void logout(Context context, GameULogoutListener listener) {
        if (checkUserPlugin()){
            userPlugin.logout(context,listener);
        }
    }

    @Override
    public void reportData(GameUGameData gameData) {
        if (checkUserPlugin()){
            userPlugin.reportData(gameData);
        }
    }

    @Override
    public void exit(Context context, GameUExitListener listener) {
        if (checkUserPlugin()){
            userPlugin.exit(context,listener);
        }
    }

    @Override
    public void postGiftCode(String code) {
        if (checkUserPlugin()){
            userPlugin.postGiftCode(code);
        }
    }

    @Override
    public void queryAntiAddiction(Context context, GameURealNameListener listener) {
        if (checkUserPlugin()){
            userPlugin.queryAntiAddiction(context,listener);
        }
    }

    @Override
    public void realNameRegister() {
        if (checkUserPlugin()){
            userPlugin.realNameRegister();
        }
    }

    /**
     * The Bundle-only variant forwards to the plugin's two-argument onCreate with a null Activity,
     * so the plugin receives no activity on this path.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (checkUserPlugin()){
            userPlugin.onCreate(null,savedInstanceState);
        }
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        if (checkUserPlugin()){
            userPlugin.onCreate(activity,savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        if (checkUserPlugin()){
            userPlugin.onStart();
        }
    }

    @Override
    public void onPause() {
        if (checkUserPlugin()){
            userPlugin.onPause();
        }
    }

    @Override
    public void onResume() {
        if (checkUserPlugin()){
            userPlugin.onResume();
        }
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        if (checkUserPlugin()){
            userPlugin.onNewIntent(newIntent);
        }
    }

    @Override
    public void onStop() {
        if (checkUserPlugin()){
            userPlugin.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (checkUserPlugin()){
            userPlugin.onDestroy();
        }
    }

    @Override
    public void onRestart() {
        if (checkUserPlugin()){
            userPlugin.onRestart();
        }
    }

    /**
     * Activity results, configuration changes and permission results reach the plugin unchanged,
     * and only when a plugin is set.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (checkUserPlugin()){
            userPlugin.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (checkUserPlugin()){
            userPlugin.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (checkUserPlugin()){
            userPlugin.onRequestPermissionResult(requestCode,permissions,grantResults);
        }
    }

    @Override
    public void performFeature(int code, GameUGoPageListener listener) {
        if (checkUserPlugin()){
            userPlugin.performFeature(code,listener);
        }
    }

    @Override
    public void openWebView(String url, GameUGoPageListener listener) {
        if (checkUserPlugin()){
            userPlugin.openWebView(url,listener);
        }
    }
}

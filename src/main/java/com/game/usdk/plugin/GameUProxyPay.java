/*
 * A singleton proxy that routes payment calls to a pay plugin chosen at runtime. The plugin is
 * either loaded by PluginFactory in initPlugin or injected with setPayPlugin, and whichever call
 * comes last wins.
 */
package com.game.usdk.plugin;

import android.content.Context;
import android.util.Log;

import com.game.usdk.GameUSDK;
import com.game.usdk.PluginFactory;
import com.game.usdk.interfaces.IGamePayPluginApi;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.xutils.tools.utils.ToastUtil;

public class GameUProxyPay implements IGamePayPluginApi {

    public static String TAG = "GameUProxyPay";

    private IGamePayPluginApi payPlugin;

    private static GameUProxyPay instance;

    private GameUProxyPay(){}

    public static synchronized GameUProxyPay getInstance() {
        if (instance == null) {
            instance = new GameUProxyPay();
        }
        return instance;
    }

    /**
     * Looks up the plugin for PLUGIN_TYPE. A null result is only logged, which leaves pay and
     * isSupportMethod in their no-plugin behaviour.
     */
    public void initPlugin(){
        payPlugin = (IGamePayPluginApi) PluginFactory.getInstance().initPlugin(PLUGIN_TYPE);
        if (payPlugin == null) {
            Log.e(TAG, "initPlugin , Plugin is NULL,Don't support [Pay] Plugin,use DEFAULT");
        }
    }

    public void setPayPlugin(IGamePayPluginApi payPlugin){
        this.payPlugin = payPlugin;
    }

    @Override
    public void pay(Context context, GameUOrder order, GameUPayListener listener) {
        // Without a plugin, a toast is shown on the SDK's global context and the listener is never
        // called.
        if (payPlugin == null){
            ToastUtil.toast(GameUSDK.getInstance().getContext(), "[PAY] plugin未配置，请检查");
            return;
        }
        payPlugin.pay(context,order,listener);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // With no plugin, every method is reported as unsupported.
        if (payPlugin == null){
            return false;
        }
        return payPlugin.isSupportMethod(methodName);
    }
}

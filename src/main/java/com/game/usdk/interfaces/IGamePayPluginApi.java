/*
 * Declares the pay plugin contract with plugin type 2: a single pay call that receives a context,
 * an order and a listener.
 */
package com.game.usdk.interfaces;

import android.content.Context;

import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.model.GameUOrder;

/**
 * 支付插件
 * <p>
 * 提供支付接口的基本操作
 */
public interface IGamePayPluginApi extends IPlugin {

    int PLUGIN_TYPE = 0x0002;

    /**
     * Status codes run from -1001 down to -1006 in steps of one, and each one's meaning is given
     * beside it.
     */
    int APP_PAY_STATIC_CODE_N1001 = -1001;//未安装支付服务(支付宝,已调用H5支付宝)
    int APP_PAY_STATIC_CODE_N1002 = -1002;//参数有误
    int APP_PAY_STATIC_CODE_N1003 = -1003;//支付结果状态未知，请调用IOS查询接口查找支付结果
    int APP_PAY_STATIC_CODE_N1004 = -1004;//错误，IOS查询接口需传入参数
    int APP_PAY_STATIC_CODE_N1005 = -1005;//应用appVersion超过版本限制
    int APP_PAY_STATIC_CODE_N1006 = -1006;//用户B单独封禁游戏

    void pay(Context ctx, GameUOrder order,GameUPayListener listener);

}

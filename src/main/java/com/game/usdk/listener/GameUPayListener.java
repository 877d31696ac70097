package com.game.usdk.listener;

/**
 * 支付结果回调
 */
public interface GameUPayListener extends GameUBaseListener {

    void paySuccess();

    void payFail(int code, String msg);
}

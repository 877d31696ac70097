package com.game.usdk.listener;

/**
 * 初始化结果回调
 */
public interface GameUInitListener extends GameUBaseListener {

    void initSuccess();

    void initFail(int code, String msg);
}

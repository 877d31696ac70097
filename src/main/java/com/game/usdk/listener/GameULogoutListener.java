package com.game.usdk.listener;

/**
 * 登出结果回调
 */
public interface GameULogoutListener extends GameUBaseListener {

    void logoutSuccess();

    void logoutFail(int code, String errMsg);
}

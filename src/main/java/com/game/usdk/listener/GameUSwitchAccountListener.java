package com.game.usdk.listener;

/**
 * 切换帐号回调（悬浮窗或 SDK 内部切换帐号时通知游戏回到登录）
 */
public interface GameUSwitchAccountListener extends GameUBaseListener {

    void logoutSuccess();

    void logoutFail(int code, String errMsg);
}

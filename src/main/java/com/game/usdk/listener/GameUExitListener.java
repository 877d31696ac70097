package com.game.usdk.listener;

/**
 * 退出游戏回调
 */
public interface GameUExitListener extends GameUBaseListener {

    void exitSuccess();
}

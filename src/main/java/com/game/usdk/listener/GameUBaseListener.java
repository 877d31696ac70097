package com.game.usdk.listener;

/**
 * 所有回调的基础接口
 */
public interface GameUBaseListener {
}

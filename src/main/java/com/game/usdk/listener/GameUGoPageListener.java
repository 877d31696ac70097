/*
 * Callback that reports success with a request code, or failure with an error.
 */
package com.game.usdk.listener;

/**
 * 跳转参赛页面
 */
public interface GameUGoPageListener extends GameUBaseListener {

    void performSuccess(int requestCode);
    void performFail(int errorCode, String errorString);
}

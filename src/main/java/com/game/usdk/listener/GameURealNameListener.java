/*
 * Callback for a real-name check: onResult carries one of the three adultCode values declared
 * here, and onError carries a separate error code and message.
 */
package com.game.usdk.listener;

/**
 * 游戏内实名结果回调
 */

public interface GameURealNameListener extends GameUBaseListener {

    // 0：表示查询到该玩家信息，是实名制中国用户，非成年人
    int CODE_ADULT_CODE_REALNAME_NO_ADULT = 0;
    // 1：表示查询到该玩家信息，是实名制中国用户，是成年人
    int CODE_ADULT_CODE_REALNAME_ADULT = 1;
    // -1：表示未查询到该玩家游戏相关信息，或者查询到此人非实名制中国用户
    int CODE_ADULT_CODE_NO_REALNAME = -1;

    void onResult(int adultCode, String msg);

    void onError(int errorCode, String errorMsg);

}

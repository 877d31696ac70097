package com.game.usdk.listener;

import com.game.usdk.model.GameUser;

/**
 * 登录结果回调
 */
public interface GameULoginListener extends GameUBaseListener {

    void loginSuccess(GameUser user);

    void loginFail(int code, String errMsg);
}

package com.game.usdk.weidget;

import android.content.Context;

/**
 * 初始化下发的公告
 */
public class GameUSDKNoticeDialog extends GameUSDKCommonDialog {

    public GameUSDKNoticeDialog(Context context) {
        super(context, "gus_view_dialog_notice");
    }

    public void setNoticeMsg(String msg) {
        setMessage(msg);
    }
}

package com.game.usdk.weidget;

import android.content.Context;

/**
 * 游戏内实名认证：不可关闭，认证成功后回调
 */
public class GameUSDKInRealNameDialog extends GameUSDKRealNameDialog {

    public GameUSDKInRealNameDialog(Context context) {
        super(context, "gus_view_dialog_in_realname");
        setForce(true);
    }

    public void setOnRealNameResultListener(final OnRealNameResultListener listener) {
        setDismissListn(new DialogDismissCallback() {
            @Override
            public void onDismiss(int requestCode) {
                if (requestCode == CODE_REALNAME_SUCCESS) {
                    listener.onRealNameSuccess();
                }
            }
        });
    }

    public interface OnRealNameResultListener {
        void onRealNameSuccess();
    }
}

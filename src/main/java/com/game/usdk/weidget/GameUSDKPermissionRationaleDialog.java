package com.game.usdk.weidget;

import android.app.Activity;

import com.branefen.baselibs.view.SQPermissionRationaleDialog;

/**
 * 权限申请前的说明框，与基础库的说明框相同
 */
public class GameUSDKPermissionRationaleDialog extends SQPermissionRationaleDialog {

    public GameUSDKPermissionRationaleDialog(Activity activity) {
        super(activity);
    }
}

/*
 * Click handler that opens the system app-details settings screen for this package, started for a
 * result with code 9100. It then dismisses the rationale dialog PermissionManager holds.
 */
package com.game.usdk.xutils.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

class PermissionSettingsClickListener implements View.OnClickListener {
    final PermissionManager permissionManager;
    final Context context;

    PermissionSettingsClickListener(PermissionManager permissionManager, Context context) {
        this.permissionManager = permissionManager;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // 跳转到应用设置页面
        ((Activity) context).startActivityForResult(
                new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName())), 9100
        );
        // Dismisses whichever dialog requestNextPermission created last; context must be an
        // Activity for the cast above.
        PermissionManager.getRationaleDialog(permissionManager).dismiss();

    }
}

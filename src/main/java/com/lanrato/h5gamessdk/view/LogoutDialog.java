/*
 * Asks the user to confirm logging out of the current account, using a light-themed AlertDialog
 * that is built once in the constructor and reused by each show call. While the dialog is up, the
 * SDK's float view is hidden, and any dismissal puts it back. The isOK flag is reset by show and
 * set by the confirm button. The dismiss listener reads it to tell a confirmed close from any
 * other close, so each showing reports either onConfirm or onCancel to the Callback, not both.
 */
package com.lanrato.h5gamessdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanrato.h5gamessdk.floatview.FloatViewManager;

public class LogoutDialog {
    private final Callback callback;
    private AlertDialog dialog;
    /**
     * True only after the confirm button was pressed during the current showing; the dismiss
     * listener reads it.
     */
    private boolean isOK = false;

    public LogoutDialog(Activity context, Callback callback) {
        this.callback = callback;
        initDialog(context);
    }

    private void initDialog(final Activity context) {
        TextView title = new TextView(context);
        title.setText("温馨提示");
        title.setPadding(10, 35, 10, 10);
        title.setTextColor(Color.DKGRAY);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(23);

        TextView msg = new TextView(context);
        msg.setText("您确定要退出当前帐号吗？");
        msg.setTextColor(Color.DKGRAY);
        msg.setPadding(10, 35, 10, 10);
        msg.setGravity(Gravity.CENTER);
        msg.setTextSize(16);

        dialog = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT).setView(msg)
            .setCustomTitle(title)
            .setPositiveButton("确 定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    isOK = true;
                    if (callback != null) {
                        callback.onConfirm();
                    }
                }
            })
            .setNegativeButton("取 消", null)
            .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(context != null) {
                    FloatViewManager.getInstance().showFloatView(context);
                }
                // Covers the cancel button, the back key and any other dismissal, since only the
                // confirm path sets isOK.
                if (callback != null && !isOK) {
                    callback.onCancel();
                }
            }
        });
    }

    public void show() {
        if (dialog == null)
            return;
        // Reset here so that a cancel after an earlier confirm still reports onCancel.
        isOK = false;
        dialog.show();
        //更改按钮文字大小及样式
        Button mPositiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        mPositiveButton.setTextSize(18);
        mPositiveButton.setTextColor(Color.rgb(40, 141, 254));
        Button mNegativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        mNegativeButton.setTextSize(18);
        mNegativeButton.setTextColor(Color.rgb(40, 141, 254));
        //将标题分割线设为透明
        try {
            // The titleDivider lookup may find nothing under some themes; any exception only skips
            // the divider styling, and the dialog stays shown.
            int dividerID = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = dialog.findViewById(dividerID);
            divider.setBackgroundColor(Color.TRANSPARENT);
            divider.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        FloatViewManager.getInstance().hideFloatView();
    }

    public interface Callback {
        void onConfirm();
        void onCancel();
    }
}

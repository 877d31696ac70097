/*
 * Builds a confirm/cancel alert with its own title and message text views, created once in the
 * constructor. Callers may change the title or message before calling show(). Confirm dismisses
 * the dialog and then calls the Callback, while cancel only closes it. show() styles the two
 * buttons after the dialog is shown, because the dialog builds its button views when it is first
 * shown.
 */
package com.branefen.baselibs.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class NetTipsDialog {
    private AlertDialog dialog;
    private final Callback callback;

    public interface Callback {
        void onConfirm();
    }

    private TextView msgTextView;
    private TextView titleTextView;

    public NetTipsDialog(Activity context, Callback callback) {
        this.callback = callback;
        // The callback must already be stored, because the positive button listener created here
        // reads it when clicked.
        initDialog(context);
    }

    private void initDialog(Activity context) {
        titleTextView = new TextView(context);
        titleTextView.setText("温馨提示");
        titleTextView.setPadding(10, 35, 10, 10);
        titleTextView.setTextColor(Color.DKGRAY);
        titleTextView.setGravity(Gravity.CENTER);
        titleTextView.setTextSize(23f);

        msgTextView = new TextView(context);
        msgTextView.setText("您确定要退出当前帐号吗？");
        msgTextView.setTextColor(Color.DKGRAY);
        msgTextView.setPadding(10, 35, 10, 10);
        msgTextView.setGravity(Gravity.CENTER);
        msgTextView.setTextSize(16f);
        // The default title and message set above stay in place unless setTitle or setMsg replace
        // them.
        dialog = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT)
                .setView(msgTextView)
                .setCustomTitle(titleTextView)
                .setPositiveButton("确 定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // With a null callback, confirm only closes the dialog.
                        if (null != callback) {
                            callback.onConfirm();
                        }
                    }
                })
                .setNegativeButton("取 消", null)
                .create();
    }

    public void setTitle(String title) {
        if (null != titleTextView) {
            // A null or empty title hides the title view instead of leaving a blank area; a
            // non-empty title makes the view visible again.
            if (TextUtils.isEmpty(title)) {
                titleTextView.setVisibility(View.GONE);
            } else {
                titleTextView.setVisibility(View.VISIBLE);
                titleTextView.setText("" + title);
            }
        }
    }

    public void setMsg(String msg) {
        if (null != msgTextView) {
            // Concatenating with an empty string means a null msg is displayed as the text "null".
            msgTextView.setText("" + msg);
        }
    }

    public void show() {
        if (null == dialog) {
            return;
        }
        dialog.show();

        // getButton is only called after dialog.show(), because before that the buttons are not
        // built yet.
        Button mPositiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        mPositiveButton.setTextSize(18f);
        mPositiveButton.setTextColor(Color.rgb(0x28, 0x8D, 0xFE));

        Button mNegativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        mNegativeButton.setTextSize(18f);
        mNegativeButton.setTextColor(Color.rgb(0x28, 0x8D, 0xFE));

        // Looks up the framework title divider by name and makes it transparent. If the lookup
        // finds nothing, the call on divider throws; the exception is caught and printed, so show
        // still completes.
        try {
            final Resources resources = dialog.getContext().getResources();
            int dividerID = resources.getIdentifier("android:id/titleDivider", null, null);
            View divider = dialog.findViewById(dividerID);
            divider.setBackgroundColor(Color.TRANSPARENT);
            divider.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Builds a two-button confirmation dialog for an Activity, with a centered title and message above
 * the buttons. The constructor creates the AlertDialog at once, so setTitle and setMsg can change
 * the text before or after show. The positive button dismisses the dialog and then calls the
 * Callback. show displays the dialog first and only afterwards restyles its buttons and title
 * divider, because those views come from the shown dialog.
 */
package com.lanrato.h5gamessdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class SQDialog {

    private  AlertDialog dialog;
    /**
     * May be null; the positive-button handler checks it before calling onConfirm.
     */
    private final Callback callback;
    private TextView titleTextView;
    private TextView msgTextView;


    public interface Callback {
        void onConfirm();
    }

    public SQDialog(Activity context, Callback callback) {
        this.callback = callback;
        initDialog(context);

    }

    private void initDialog(Activity context) {

        titleTextView = new TextView(context);
        titleTextView.setText("温馨提示");
        titleTextView.setPadding(10,35,10,10);
        titleTextView.setTextColor(Color.DKGRAY);
        titleTextView.setGravity(Gravity.CENTER);
        titleTextView.setTextSize(23);

        msgTextView = new TextView(context);
        msgTextView.setText("您确定要退出当前帐号吗？");
        msgTextView.setTextColor(Color.DKGRAY);
        msgTextView.setPadding(10,35,10,10);
        msgTextView.setGravity(Gravity.CENTER);
        msgTextView.setTextSize(16);

        // The negative button has a null listener, so clicking it only closes the dialog through
        // the default AlertDialog handling.
        dialog = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT)
                .setView(msgTextView)
                .setCustomTitle(titleTextView)
                .setPositiveButton("确 定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissal comes first, so the dialog is already closing when onConfirm
                        // runs.
                        dialog.dismiss();
                        if(callback!=null) {
                            callback.onConfirm();
                        }
                    }
                })
                .setNegativeButton("取 消", null)
                .create();
    }

    public void setTitle(String title){
            if(titleTextView!=null) {
                // A null or empty title hides the title view entirely instead of leaving a blank
                // band, and a later non-empty title makes it visible again.
                if(TextUtils.isEmpty(title)) {
                    titleTextView.setVisibility(View.GONE);
                }else{
                    titleTextView.setVisibility(View.VISIBLE);
                    titleTextView.setText("" + title);
                }
            }
    }
    public void setMsg(String msg){
            if(msgTextView!=null) {
                // String concatenation turns a null msg into the literal text null.
                msgTextView.setText("" + msg);
            }
    }

    public void show(){
        if(dialog==null) return;
        dialog.show();
        // AlertDialog creates its buttons only when shown, which is why this styling must follow
        // dialog.show().
        Button mPositiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        mPositiveButton.setTextSize(18);
        mPositiveButton.setTextColor(Color.rgb(40, 141, 254));
        Button mNegativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        mNegativeButton.setTextSize(18);
        mNegativeButton.setTextColor(Color.rgb(40, 141, 254));
        try {
            // Looks up the platform title divider by name. If the theme has none, the exception
            // from the lookup or styling is caught and printed, and the dialog stays shown without
            // that change.
            int dividerID = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = dialog.findViewById(dividerID);
            divider.setBackgroundColor(Color.TRANSPARENT);
            divider.setVisibility(View.VISIBLE);
        }catch(Exception e){
            e.printStackTrace();
        }
    }


}

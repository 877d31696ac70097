/*
 * Shows a long toast near the top of the screen that displays an account string, using a layout
 * and text view found by resource name. A single static toast and its text view are built on the
 * first call and reused afterwards. Each show posts the text update and the display to the main
 * looper, so it can be called from any thread.
 */
package com.lanrato.h5gamessdk.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.baselibs.utils.ResourceMan;
import com.branefen.baselibs.utils.ScreenUtils;

public class WelcomeToast {

    private static Toast mToast = null;
    private static TextView accountTextView;

    public static synchronized void show(final Context context, final String account){

        // The toast is built only once, so the context passed on later calls is not used to build
        // it.
        if(mToast == null){
            initToast(context);
        }

        try {
            Handler mainThread = new Handler(Looper.getMainLooper());
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    // This stays null if inflating the layout or finding the view failed, and in
                    // that case nothing is shown.
                    if (accountTextView != null) {
                        accountTextView.setText(account);
                        mToast.show();
                    }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private static synchronized void initToast(Context context){
        try {
            mToast = new Toast(context.getApplicationContext());
            // The vertical offset is 50 dp converted to pixels for the current screen.
            mToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL,
                    0, ScreenUtils.dip2px(context, 50.0F));
            View layout = LayoutInflater.from(context).inflate(
                    ResourceMan.getLayoutId(context, "sq_h5_sdk_toast_welcome_layout"), null);
            accountTextView = (TextView) layout.findViewById(ResourceMan.getResourceId(context, "text_welcome_account"));
            mToast.setView(layout);
            mToast.setDuration(Toast.LENGTH_LONG);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

}

/*
 * Shows a centered, long-duration toast that uses a layout inflated from resources. Both show
 * overloads end in the string version, which rebuilds the shared static toast through initToast
 * before setting its text, all under the class lock.
 */
package com.branefen.baselibs.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.branefen.baselibs.utils.ResourceMan;

/**
 * 共用的静态toast
 */
public class XToast {

    private static Toast mToast;

    public static synchronized void show(Context ctx, String msg) {
        initToast(ctx);
        if (mToast != null) {
            mToast.setText(msg);
            mToast.show();
        }
    }

    public static synchronized void show(Context ctx, int resId) {
        show(ctx, ctx.getResources().getText(resId).toString());
    }

    /**
     * Builds a fresh toast on every call and replaces any earlier one instead of reusing it.
     */
    private static synchronized void initToast(Context ctx) {
        mToast = new Toast(ctx.getApplicationContext());
        mToast.setGravity(Gravity.CENTER, 0, 0);
        View view = LayoutInflater.from(ctx).inflate(ResourceMan.getLayoutId(ctx, "sdk_baselibs_toast_layout"), null);
        mToast.setView(view);
        mToast.setDuration(Toast.LENGTH_LONG);
    }

}

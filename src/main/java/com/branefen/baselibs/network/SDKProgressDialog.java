/*
 * Shows a non-cancellable dialog whose style and layout are looked up by name at runtime, with a
 * looping frame animation on the image named iv_anim. show() starts the animation only while the
 * activity is valid. dismiss() stops the animation and hides the dialog, ignoring exceptions
 * thrown by the framework.
 */
package com.branefen.baselibs.network;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.branefen.baselibs.utils.Logger;
import com.branefen.baselibs.utils.ResourceMan;
import com.branefen.baselibs.utils.SDKUtil;

/**
 * 数据加载的帧动画样式, 封装到Dialog中
 */
public class SDKProgressDialog extends Dialog {
    public static final String TAG = "SDKProgressDialog";

    private ImageView iv_anim;

    private AnimationDrawable anim;

    private Activity mActivity;

    public SDKProgressDialog(Activity activity) {
        super(activity, ResourceMan.getStyleId(activity, NetResConstant.SDK_BASELIBS_PROGRESS_DIALOG_STYLE));
        // Must be assigned before init, because init uses mActivity to look up iv_anim.
        mActivity = activity;
        init(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private void init(Context context) {
        Logger.i(TAG, "init");
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);

        setContentView(ResourceMan.getLayoutId(context, NetResConstant.SDK_BASELIBS_PROGRESSDIALOG_LAYOUT));
        iv_anim = ((ImageView) findViewById(ResourceMan.getResourceId(mActivity, "iv_anim")));
        // The image's background must be an AnimationDrawable, otherwise this cast throws.
        anim = (AnimationDrawable) iv_anim.getBackground();
        anim.setOneShot(false);

    }

    @Override
    public void show() {
        if (SDKUtil.isValidActivity(mActivity) && anim != null) {
            anim.start();
        }
        // Calling show() while the dialog is already showing only starts the animation again; it
        // does not show the dialog twice.
        if (!isShowing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        // Does nothing when the dialog is not showing, and any exception from the framework's
        // dismiss is swallowed.
        if (isShowing()) {
            anim.stop();
            try {
                super.dismiss();
            } catch (Exception ignored) {
            }
        }
    }

}

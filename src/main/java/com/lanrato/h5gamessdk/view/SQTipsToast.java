/*
 * Shows a long-duration toast near the bottom of the screen whose only content is an image
 * drawable looked up by name, building a fresh Toast on every call to show before displaying it.
 */
package com.lanrato.h5gamessdk.view;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.branefen.baselibs.utils.ResourceMan;

public class SQTipsToast {
    /**
     * Shared by all callers and overwritten on each show call, so the newest toast replaces the
     * reference to the previous one.
     */
    private static Toast mToast;

    public static synchronized void show(final Context mContext){
        initToast(mContext);
        //必须调用show()方法，才会显示
        if (mToast != null) {
            mToast.show();
        }
    }

    private synchronized static void initToast(final Context mContext) {
        mToast=new Toast(mContext.getApplicationContext());
        // Anchored to the bottom edge with a 200 pixel vertical offset and no horizontal shift.
        mToast.setGravity(Gravity.BOTTOM,0,200);

        ImageView tipsImg=new ImageView(mContext);
        //布局参数
        tipsImg.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The drawable id is resolved at runtime from its resource name through ResourceMan
        // instead of a generated R constant.
        tipsImg.setImageResource(ResourceMan.getDrawableId(mContext, "sq_h5_sdk_coupon_tips"));

        //设置view可点击
        tipsImg.setClickable(true);
        //设置view可获取焦点
        tipsImg.setFocusable(true);
        tipsImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("37SDK","点击了toast自定义view");
            }
        });

        //设置要显示的view
        mToast.setView(tipsImg);
        //设置显示时长
        mToast.setDuration(Toast.LENGTH_LONG);
    }
}

/*
 * Gives a TextView a filled background with rounded corners by building a GradientDrawable in the
 * constructor, with 5 dp corners and 8 dp horizontal padding converted to pixels. The two shorter
 * constructors delegate to the three-argument one, so every instance gets the same background.
 */
package com.lanrato.h5gamessdk.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.branefen.baselibs.utils.ScreenUtils;

/**
 * des: 圆角样式文本框
 * </p>
 */
public class RoundTextView extends TextView {


    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        GradientDrawable gd = new GradientDrawable();
        // 设置背景颜色
        gd.setColor(Color.parseColor(rtvBgColor));
        // 设置圆角
        gd.setCornerRadius(ScreenUtils.dip2px(context, 5));
        // 设置内边距
        setPadding(ScreenUtils.dip2px(context, 8), 0, ScreenUtils.dip2px(context, 8), 0);
        // setBackground exists only from API 16; older versions fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            setBackground(gd);
        } else {
            setBackgroundDrawable(gd);
        }
    }

    /**
     * 背景色
     */
    private final String rtvBgColor = "#0053C3FC";

    @Override
    public void setBackgroundColor(int color) {
        // Recolors the existing drawable in place instead of replacing it, which keeps the rounded
        // corners; this relies on the background still being the GradientDrawable set in the
        // constructor.
        GradientDrawable myGrad = (GradientDrawable) this.getBackground();
        // 通过代码修改背景色
        myGrad.setColor(color);
    }
}

/*
 * Shows a popup bubble beside the floating view telling the player how many coupons are unused,
 * with the count and the next character drawn in orange. The constructor builds a TextView, sets
 * it as content, and posts a task to read its measured size after layout. show() places the popup
 * using the float's side, position and size taken from FloatView2. It picks the background again
 * on every show so the bubble faces the float's current side. setVouchersCount rebuilds the text
 * in place.
 */
package com.lanrato.h5gamessdk.floatview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.transition.Fade;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branefen.baselibs.utils.Logger;
import com.branefen.baselibs.utils.ResourceMan;
import com.branefen.baselibs.utils.ScreenUtils;

public class TextTipsView extends PopupWindow {
	private Context context;

	private int vouchersCount;
	private TextView tipsTextView;
	private SpannableString mTipsSpan;
	private int tipsViewWidth;
	private int tipsViewHeight;

	private FloatView2 floatView;
	//优惠券提示宽、高
	private static final float FLOAT_DIALOG_WIDTH = 170;
	private static final float FLOAT_DIALOG_HEIGHT = 30;
	

	public TextTipsView(Context context,  int vouchersCount,FloatView2 floatView) {
		super(context);
		this.context = context;
		this.floatView = floatView;
		this.vouchersCount = vouchersCount;
		this.initTextTips(vouchersCount);
		setContentView(tipsTextView);
		// Sizes are zero until layout, so they are read in a posted task; show() falls back to a
		// 30dp height while it is still zero.
		tipsTextView.post(new Runnable() {
			@Override
			public void run() {
				tipsViewWidth = tipsTextView.getMeasuredWidth();
				tipsViewHeight = tipsTextView.getMeasuredHeight();
				Logger.i("获取到 TipsViewWidth:"+tipsViewWidth+",TipsViewHeight："+tipsViewHeight);
			}
		});
		this.initDialog(context);
	}



	private void initTextTips(int vouchersCount){
		String tipsString = "您还有" + vouchersCount + "张优惠券没有使用";
		mTipsSpan = new SpannableString(tipsString);
		// The span runs from index 3, just past the three-character prefix, to digits+4, so it
		// covers the digits plus the next character; for count 12 it spans 3..6, which is "12张".
		mTipsSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFDAF2D")), 3, String.valueOf(vouchersCount).length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		tipsTextView = new TextView(context);
		tipsTextView.setTextColor(Color.WHITE);
		tipsTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		tipsTextView.setText(mTipsSpan);
		updateVouchers(vouchersCount);
		updateBg();
		tipsTextView.setClickable(false);
		tipsTextView.setFocusable(false);
		tipsTextView.setGravity(Gravity.CENTER);
		// The view has not been laid out yet, so this gives 0 and the posted measurement or
		// show()'s default supplies the real height.
		tipsViewHeight = tipsTextView.getHeight();
	}

	private void updateBg() {
		if (floatView.isFloatLeftShow()) {
			tipsTextView.setBackgroundResource(ResourceMan.getDrawableId(context, "sq_h5_sdk_floatview_dialog_tips_bg_left"));
		} else {
			tipsTextView.setBackgroundResource(ResourceMan.getDrawableId(context, "sq_h5_sdk_floatview_dialog_tips_bg_right"));
		}
	}

	//初始化窗口属性
	private void initDialog(Context context) {
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		updateTransitionState(floatView.isFloatLeftShow());
	}

    public void updateTransitionState(boolean isLeftShow) {
        // API 23 and above use fade enter and exit transitions; older versions use the toast
        // animation style.
        if (Build.VERSION.SDK_INT >= 23) {
            this.setEnterTransition(new Fade(Fade.IN));
            this.setExitTransition(new Fade(Fade.OUT));
        }else{
			this.setAnimationStyle(android.R.style.Animation_Toast );
		}
    }

	public void show(View mParentView) {
        updateBg();
        boolean leftShow = floatView.isFloatLeftShow();
        int float_x = floatView.getFloatPosition()[0];
        int float_y = floatView.getFloatPosition()[1];
        int floatHeight = floatView.getFloatSize();
        int margin_w = ScreenUtils.dip2px(context,5);
        // Width is reset to 170dp on every show, replacing any measured value.
        tipsViewWidth = ScreenUtils.dip2px(context,FLOAT_DIALOG_WIDTH);
        if(tipsViewHeight <= 0){
            tipsViewHeight = ScreenUtils.dip2px(context,FLOAT_DIALOG_HEIGHT);
        }
        Logger.d("tipsViewHeight1:"+tipsViewHeight+",floatHeight:"+floatHeight);

        // Left-side placement puts the bubble one float size plus a 5dp margin to the right of the
        // float's x.
        int x_show = float_x + floatHeight + margin_w;
        // Centres the bubble vertically on the float: float_y 200, float size 100 and tips height
        // 60 give 50-30+200 = 220.
        int y_show = floatHeight / 2 - tipsViewHeight/2 + float_y;

        if (float_x < 0) {
            x_show = 0;
        }
        // float_x is recomputed from the side: 5 on the left, otherwise screen width minus half
        // the float size; for the right side, width 1080, size 100, tips width 340 and margin 10
        // give float_x 1030 and x_show 1030-340-100-10 = 580.
        float_x = leftShow?5:FloatViewManager.screenWidth - floatHeight / 2;
        // A float at or above the top edge puts the bubble at half the float size plus 5, e.g. 55
        // for size 100.
        if(float_y <= 0){
            y_show = floatHeight / 2 + 5;
        }
        if(!leftShow){
            x_show = float_x - tipsViewWidth - floatHeight - margin_w;
        }

		Logger.d("TextTipsView show() x:"+float_x +",y:"+float_y +",tipsViewHeight:"+tipsViewHeight + ",floatHeight:"+floatHeight);
        showAtLocation(mParentView, Gravity.TOP|Gravity.LEFT,x_show,y_show);
	}


	public void setVouchersCount(int vouchersCount){
		this.vouchersCount = vouchersCount;
		updateVouchers(vouchersCount);
	}

	public int getVouchersCount(){
		return vouchersCount;
	}

	/**
	 * Rebuilds the whole span rather than editing it, using the same highlight range as
	 * initTextTips.
	 */
	private void updateVouchers(int vouchersCount){
		String tipsString = "您还有" + vouchersCount + "张优惠券没有使用";
		mTipsSpan = new SpannableString(tipsString);
		mTipsSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFDAF2D")), 3, String.valueOf(vouchersCount).length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		if(tipsTextView!=null){
			tipsTextView.setText(mTipsSpan);
		}
	}
	

}

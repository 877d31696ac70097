/*
 * A "get verification code" control: a FrameLayout wrapping an inflated RoundTextView. Once
 * started, it counts down 60 seconds in one-second ticks, showing the remaining seconds, and then
 * restores the label. The static isSendCodeValid flag is cleared on every tick and set back to
 * true only by reset, which onFinish calls. Other code can read it to tell whether a new code may
 * be requested. setEnabled also swaps the background between the on and off icons.
 */
package com.lanrato.h5gamessdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanrato.h5gamessdk.manager.SDKAppManager;
import com.branefen.baselibs.utils.CountDownTimer;
import com.branefen.baselibs.utils.DateTimeUtil;
import com.branefen.baselibs.utils.ResourceMan;

public class CountDownView extends FrameLayout {
    /**
     * 60 000 ms in total with a tick every 1000 ms, so the label counts down for about 60 ticks.
     */
    private static final long MILLIS_IN_FUTURE = 60 * 1000;
    private static final long COUNTDOWN_INTERVAL = 1000;
    private MyCountDownTimer mMyCountDownTimer;
    private RoundTextView mTextView;
    private float textSize = 12f;
    /**
     * Static, so all instances in the process share it.
     */
    public static boolean isSendCodeValid = true;
    private Context mContext;
    private final String enableBgColor = "#53C3FC";
    private final String invalidBgColor = "#ACB0B3";

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // The label is inflated without a parent and then added centred with wrap-content size.
        mTextView = (RoundTextView) LayoutInflater.from(context).inflate(ResourceMan.getLayoutId(mContext , SDKAppManager.getInstance().getResName("SDK_COUNT_DOWN_LAYOUT")), null);
        FrameLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(mTextView, params);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mTextView.setEnabled(enabled);
        // Unlike the layout and label, these drawable names are used directly instead of going
        // through getResName.
        setBackgroundResource(ResourceMan.getDrawableId(mContext , enabled ? "sq_h5_sdk_icon_getcode_on":"sq_h5_sdk_icon_getcode_off"));
    }

    public void prepareCountDownTime() {
        mTextView.setTextSize(textSize);
        mTextView.setText(ResourceMan.getStringId(mContext , SDKAppManager.getInstance().getResName("SDK_GET_VERIFY_CODE")));
        // Disables the control with the label still set, ready for startCountDownTime.
        setEnabled(false);
    }

    public void reset() {
        mTextView.setTextSize(textSize);
        mTextView.setText(mContext.getString(ResourceMan.getStringId(mContext , SDKAppManager.getInstance().getResName("SDK_GET_VERIFY_CODE"))));
        setEnabled(true);
        isSendCodeValid = true;
    }

    public void startCountDownTime() {
        // Each call replaces the reference. A timer started earlier keeps running unless
        // cancelCountDownTime was called first.
        mMyCountDownTimer = new MyCountDownTimer(MILLIS_IN_FUTURE, COUNTDOWN_INTERVAL);
        mMyCountDownTimer.start();
    }

    public void cancelCountDownTime() {
        if (mMyCountDownTimer != null) {
            // Cancelling does not call reset, so the text, the disabled state and isSendCodeValid
            // stay as the last tick left them.
            mMyCountDownTimer.cancel();
        }
    }

    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mTextView.setTextSize(textSize);
            isSendCodeValid = false;
            // Shows DateTimeUtil.getSecond of the remaining milliseconds, followed by 秒.
            mTextView.setText(DateTimeUtil.getSecond(millisUntilFinished) + "秒");
        }

        @Override
        public void onFinish() {
            // reset restores the label, re-enables the control and sets isSendCodeValid back to
            // true.
            reset();
        }
    }
}

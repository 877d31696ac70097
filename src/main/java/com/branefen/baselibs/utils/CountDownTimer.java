package com.branefen.baselibs.utils;

/**
 * 倒计时，用法同 android.os.CountDownTimer
 */
public abstract class CountDownTimer extends android.os.CountDownTimer {

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}

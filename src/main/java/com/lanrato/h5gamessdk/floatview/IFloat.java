package com.lanrato.h5gamessdk.floatview;

import android.app.Activity;

/**
 * 悬浮窗接口，由 FloatViewManager 调用
 */
public interface IFloat {

    FloatDialog getFloatDialog();

    void stopWatchDog();

    void startFloatView(Activity activity);

    void hideView();

    void setTextTipVouchersCount(int vouchersCount);

    void notifyUpdate();

    boolean isShowing();

    void update(int x, int y, int width, int height);
}

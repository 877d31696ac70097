package com.branefen.baselibs.notch;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

/**
 * 刘海屏检测：Android P 起看窗口的 DisplayCutout，之前看 OPPO、VIVO 的系统特性
 */
public class NotchScreenManager {

    private static NotchScreenManager instance;
    private boolean isNotch = false;

    public static synchronized NotchScreenManager getInstance(Context context) {
        if (instance == null) {
            instance = new NotchScreenManager();
        }
        return instance;
    }

    public void initCheckNotchScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final View decorView = activity.getWindow().getDecorView();
            decorView.post(new Runnable() {
                @Override
                public void run() {
                    WindowInsets insets = decorView.getRootWindowInsets();
                    isNotch = insets != null && insets.getDisplayCutout() != null;
                }
            });
        } else if (Rom.isOppo()) {
            isNotch = activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } else if (Rom.isVivo()) {
            try {
                Class<?> ftFeature = activity.getClassLoader().loadClass("android.util.FtFeature");
                isNotch = (boolean) ftFeature.getMethod("isFeatureSupport", int.class).invoke(ftFeature, 0x00000020);
            } catch (Exception e) {
                isNotch = false;
            }
        }
    }

    public boolean isNotch() {
        return isNotch;
    }
}

package com.lanrato.gamessdk.modules.third;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 获取设备的匿名设备标识符（OAID）。OAID 由设备厂商的标识服务提供；
 * 本包不带厂商标识服务，结果总是异步地以 onError 返回（主线程回调），调用方据此改用其他设备标识。
 */
public class OAIDManager {

    private static OAIDManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OAIDManager() {
    }

    public static synchronized OAIDManager getInstance(Context context) {
        if (instance == null) {
            instance = new OAIDManager();
        }
        return instance;
    }

    // 应用启动时调用，没有厂商标识服务需要初始化
    public void init(Context context) {
    }

    public void getDeviceIds(final AppIdsUpdater updater) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                updater.onError("no OAID provider on this device");
            }
        });
    }

    public interface AppIdsUpdater {
        void onReturnOAID(String oaid);

        void onError(String errMsg);
    }
}

package com.lanrato.h5gamessdk;

import android.os.Bundle;

public interface BaseGameSDKCallback {

    void onSuccess(int code, Bundle bundle);

    void onFailure(int code, String msg);
}

package com.branefen.baselibs.network;

import android.app.Activity;
import android.content.Context;

final class DoRequestUtilsClosure6 implements Runnable {

    final Context context;

    DoRequestUtilsClosure6(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        DoRequestUtils.dialog = new SDKProgressDialog((Activity) context);
        DoRequestUtils.dialog.show();
    }
}

package com.game.usdk.xutils.http;

import android.os.AsyncTask;

/**
 * 请求任务：后台线程请求，主线程回调
 */
public abstract class SDKAsyncTask extends AsyncTask<String, Void, String> {

    public void asyncExecute() {
        executeOnExecutor(THREAD_POOL_EXECUTOR);
    }
}

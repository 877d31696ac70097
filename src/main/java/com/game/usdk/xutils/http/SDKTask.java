/*
 * Runs one HTTP request through HttpUtils and passes the raw response string to a Callback,
 * showing an optional Dialog while it runs. The constructor used decides the request body: a JSON
 * post body or a parameter map. onPreExecute shows the dialog, doInBackground picks GET, JSON POST
 * or form POST, and onPostExecute or onCancelled dismisses it.
 */
package com.game.usdk.xutils.http;

import android.app.Dialog;
import android.util.Log;

import com.game.usdk.xutils.tools.log.LoggerU;
import com.game.usdk.xutils.tools.net.HttpUtils;

import java.util.HashMap;

public class SDKTask extends SDKAsyncTask {

    private static final String LOG_TAG = "SDKTask";

    private String url;
    private String method;
    private HashMap<String, String> params;
    private String postBody;
    private Dialog dialog;
    private Callback callback;

    /**
     * Sets postBody, so any non-GET method is sent as JSON.
     */
    public  SDKTask(String method, String url, String postBody, Callback callback, Dialog dialog) {
        this.url = url;
        this.postBody = postBody;
        this.dialog = dialog;
        this.callback = callback;
        this.method = method;
    }

    /**
     * Leaves postBody null, so any non-GET method is sent as a form post of params.
     */
    public  SDKTask(String method, String url, HashMap<String, String> params, Callback callback, Dialog dialog) {
        this.url = url;
        this.params = params;
        this.dialog = dialog;
        this.callback = callback;
        this.method = method;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Log.d(LOG_TAG, "onPreExecute");
        try{
            // Dismissing first avoids showing an open dialog twice; exceptions are caught and
            // printed so onPreExecute still returns normally.
            if (this.dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        Log.d(LOG_TAG, "onCancelled");
        if ((dialog != null) && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        Log.d(LOG_TAG, "onPostExecute");
        if ((dialog != null) && dialog.isShowing()) {
            dialog.dismiss();
            // Dropping the reference means a later onCancelled finds null and skips the dismiss.
            dialog = null;
        }
        LoggerU.d("post方式请求，resp ---> "+result);
        // The callback receives the raw response string unparsed, with no status check.
        callback.callback(result);
    }

    @Override
    protected String doInBackground(String... params) {
        Log.d(LOG_TAG, "doInBackground");
        String responseStr="";
        // Any method other than METHOD_GET, including null, takes a POST branch.
        if(HttpUtils.METHOD_GET.equals(method)){
            responseStr = HttpUtils.get(url, this.params);
        }else if(postBody!=null){
            responseStr = HttpUtils.postJson(url, postBody);
        }else{
            LoggerU.d("post方式请求，resp ---> "+"doInBackground ");
            responseStr = HttpUtils.post(url, this.params);
        }
        return responseStr;
    }

}

/*
 * Sends error reports two ways: PushBugly posts a message to the Bugly crash service, and
 * PushClientLog fires an HTTP GET at a logging URL. Both rely on static state set beforehand.
 * Init(Context) supplies the context Bugly needs, and Init(String, String) supplies the log URL
 * and device id. Nothing is synchronized, and neither path reports success back to the caller.
 */
package welvelix.Utility;

import android.content.Context;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class BugReporter {
    public static String logurl= "";
    static boolean buglyInited=false;
    public static final int huError =  1003;
    private static String DeviceUniqueIdentifier;
    private static Context buglycontext;

    public static void Init(String _logurl, String id) {
        logurl = _logurl;
        DeviceUniqueIdentifier = id;
        Log.e("BugReporter", "id:" + DeviceUniqueIdentifier);
    }

    public static void Init(Context context) {
        buglycontext = context;
    }

    /**
     * Bugly is initialized lazily on the first call only, using the context from Init(Context), so
     * that Init must run before the first report.
     */
    public static void PushBugly(String error) {
        if (!buglyInited) {
            CrashReport.initCrashReport(buglycontext, "YOUR_BUGLY_APP_ID", false);
            buglyInited = true;
        }
        Log.e("BugReporter", error);
        CrashReport.postCatchedException(new BugException(error)); // bugly会将这里提交的错误上报至Bugly后台
    }


    public static void PushClientLog(int optid, String optvalue) {
        // With optid 5 and optvalue start, the text after the question mark reads
        // imei=<id>&optid=5&optvalue=start&devicename=..., and it is appended to logurl; optvalue
        // goes in exactly as given.
        String url = logurl + "?" + String.format("imei=%s&optid=%d&optvalue=%s&devicename=adnroid", DeviceUniqueIdentifier, optid, optvalue);
        // A fresh client with a three-second connect timeout is built on every call.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(3, TimeUnit.SECONDS).build();
        final Request request = new Request.Builder().url(url).build();
        Call call = client.newCall(request);
        // The request runs asynchronously and both callbacks are empty, so its outcome never
        // reaches the caller.
        call.enqueue(new Callback() {


            @Override
            public void onFailure(Call call, IOException e) {

            }


            @Override
            public void onResponse(Call call, Response response) throws IOException {


            }
        });
    }

}

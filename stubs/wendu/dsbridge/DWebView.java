/*
 * Stand-in for the JS-bridge WebView wendu.dsbridge.DWebView (DSBridge-Android as the SDK used it).
 * It is a WebView with JavaScript on that loads its URL as any WebView does. The page calls
 * _dsbridge.call(name, json); the call goes to the @JavascriptInterface method name(JSONObject)
 * of the object set with setJavascriptInterface, and the result's text is handed back.
 * It also holds the page's pending file-chooser callbacks that the SDK answers after a picture
 * is picked or taken.
 */
package wendu.dsbridge;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.Observable;
import java.util.Observer;

public class DWebView extends WebView implements Observer {

    private static final String TAG = "DWebView";

    public static ValueCallback<Uri> valueCallback;
    public static ValueCallback<Uri[]> valueCallbackV5;

    public int fromFlag;

    private Object javascriptInterface;

    public DWebView(Context context) {
        this(context, null);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        addJavascriptInterface(this, "_dsbridge");
    }

    public void setJavascriptInterface(Object object) {
        javascriptInterface = object;
    }

    @JavascriptInterface
    public String call(String methodName, String args) {
        if (javascriptInterface == null) {
            return "";
        }
        try {
            Method method = javascriptInterface.getClass().getMethod(methodName, JSONObject.class);
            if (!method.isAnnotationPresent(JavascriptInterface.class)) {
                return "";
            }
            Object result = method.invoke(javascriptInterface, new JSONObject(TextUtils.isEmpty(args) ? "{}" : args));
            return result == null ? "" : result.toString();
        } catch (Exception e) {
            Log.e(TAG, "js call " + methodName + " failed", e);
            return "";
        }
    }

    /** The page's file choice ends with nothing chosen. */
    public static void onReceiveNullValue() {
        if (valueCallback != null) {
            valueCallback.onReceiveValue(null);
            valueCallback = null;
        }
        if (valueCallbackV5 != null) {
            valueCallbackV5.onReceiveValue(null);
            valueCallbackV5 = null;
        }
    }

    /** Permission results are answered by the SDK itself; the web view only leaves the observers. */
    @Override
    public void update(Observable o, Object arg) {
    }
}

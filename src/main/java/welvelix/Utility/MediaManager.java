/*
 * Saves PNG bytes into the shared image collection through MediaStore, using the Activity stored
 * in UnityActivityManager, which must be set before the call. It returns DCIM/ plus the name on
 * success and an empty string when the write fails.
 */
package welvelix.Utility;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.OutputStream;

import welvelix.SdkProxy.SdkSupport.UnityActivityManager;

public class MediaManager {
    public static Object saveBitmapByMediaStore(byte[] data, String name) {
        ContentResolver resolver = UnityActivityManager.GetUnityPlayerInstance().getContentResolver();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Log.i("MediaManager",""+data.length);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis());
        // A row is created first with the name, PNG type and current time in milliseconds; the
        // bytes are then written through its content URI.
        Uri url = resolver.insert(uri, values);

        try {
            OutputStream os = resolver.openOutputStream(url);
            os.write(data);
            os.close();
            Log.i("MediaManager",name);
            return "DCIM/"+name;
        } catch (Exception e) {
            // Any failure while opening or writing is logged and ends in the empty-string result.
            Log.e("MediaManager",e.toString());
        }
        return "";
    }
}

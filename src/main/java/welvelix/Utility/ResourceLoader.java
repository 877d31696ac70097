/*
 * Returns the PNG bytes of an app drawable looked up by its resource name, through the Activity
 * stored in UnityActivityManager.
 */
package welvelix.Utility;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;

import welvelix.SdkProxy.SdkSupport.UnityActivityManager;

public class ResourceLoader {
    public static byte[] GetDrawAble(String id){
        Log.i("ResourceLoader","GetDrawAble:"+id);
        Resources res = UnityActivityManager.GetUnityPlayerInstance().getResources();
        // The name is resolved against this app's own package, so icon finds R.drawable.icon.
        int resId = res.getIdentifier(id, "drawable", UnityActivityManager.GetUnityPlayerInstance().getApplicationContext().getPackageName());

        Bitmap bitmap=BitmapFactory.decodeResource(res,resId);
        ByteArrayOutputStream stream=new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
       return stream.toByteArray();
    }
}

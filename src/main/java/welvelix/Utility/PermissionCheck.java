/*
 * Reports whether a permission is granted. Before Android 6.0 (API 23, M) permissions are granted
 * at install, so it returns true; otherwise it asks ContextCompat.checkSelfPermission.
 */
package welvelix.Utility;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

public class PermissionCheck {
    public static boolean check(Context context, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            return PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, permission);
        }
    }
}

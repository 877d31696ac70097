/*
 * Requests a fixed set of runtime permissions through a single shared instance. On each call
 * RequestPermission rebuilds the list of permissions that PermissionCheck.check reports as
 * missing. It then asks for all of them at once with request code 1.
 */
package welvelix.Utility;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionManager {
    private final static PermissionManager _instance = new PermissionManager();
    /**
     * Only these three permissions are ever checked or requested.
     */
    private List<String> dangerpermissionList = Arrays.asList(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.BATTERY_STATS,
            Manifest.permission.READ_PHONE_STATE
    );

    public static PermissionManager getInstance() {
        return _instance;
    }

    private List<String> list=new ArrayList<>();

    /**
     * The context must be an Activity because it is cast for the request; the list field is
     * shared, so overlapping calls would use one list.
     */
    public void RequestPermission(Context context) {

        list.clear();
        for (String permission : dangerpermissionList) {
            if (PermissionCheck.check(context, permission) == false) {
                list.add(permission);
            }
        }

        // When nothing is missing, no request is made; if only RECORD_AUDIO is missing, params
        // holds just that one entry.
        if (list.size() > 0) {
            String[] params = new String[list.size()];
            params = list.toArray(params);//这一步才是重点
            if (params != null) {
                ActivityCompat.requestPermissions((Activity) context, params, 1);
            }

        }
    }

}

/*
 * Holds one shared Activity, set by Init and returned to any caller that needs it.
 */
package welvelix.SdkProxy.SdkSupport;

import android.app.Activity;

public class UnityActivityManager {
static Activity Instance;
public static Activity GetUnityPlayerInstance()
{
    return Instance;
}
public static void Init(Activity activity)
{
    Instance = activity;
}
}

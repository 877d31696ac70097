/*
 * Detects a notch on Huawei devices through reflection, when this Init runs from the base
 * constructor.
 */
package welvelix.Utility.Notch;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

public class NotchHuaWei extends NotchBase {
    public NotchHuaWei(final Context context) {
        super(context);
    }
    @Override
    protected void Init() {
        //android9以下判断
        try {
            ClassLoader ecl = _context.getClassLoader();
            // The vendor class is looked up by name, so on devices without it this throws and is
            // caught below.
            Class HwNotchSizeUtil = ecl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            _hasNotch = (boolean) get.invoke(HwNotchSizeUtil);
            if (_hasNotch) {
                Method getNS = HwNotchSizeUtil.getMethod("getNotchSize");
                int[] ret = (int[]) getNS.invoke(HwNotchSizeUtil);
                // Only a two-element result is used, and its second value becomes the height;
                // anything else leaves the height at 0.
                if (ret != null && ret.length == 2) {
                    _notchHeight= ret[1];
                }
            }

        } catch (Exception e) {
            // A reflection failure is logged and keeps whatever was set so far, for example a
            // notch reported with height 0 if only the size call failed.
            Log.e("Notch",e.toString());
        }



        // The instance is marked initialized even after a failure.
        _isInit=true;
    }
}

package welvelix.Utility.Notch;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

public class NotchXiaoMi extends NotchBase {
    public NotchXiaoMi(final Context context) {
        super(context);
    }
    @Override
    protected void Init() {
        //android9以下判断
        try {
            ClassLoader ecl = _context.getClassLoader();
            Class SystemProperties = ecl.loadClass("android.os.SystemProperties");
            Method getInt = SystemProperties.getMethod("getInt", String.class, int.class);
            _hasNotch = (int) getInt.invoke(SystemProperties, "ro.miui.notch", 0) == 1;
            if (_hasNotch) {
                int resId = _context.getResources().getIdentifier("notch_height", "dimen", "android");
                if (resId > 0) {
                    _notchHeight = _context.getResources().getDimensionPixelSize(resId);
                }
            }

        } catch (Exception e) {
            Log.e("Notch",e.toString());
        }

        _isInit=true;
    }
}

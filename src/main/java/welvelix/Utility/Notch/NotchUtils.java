/*
 * Picks a notch handler from the OS version and the manufacturer. getNotchType returns AndroidP on
 * API 28 and above regardless of maker. Below that it upper-cases Build.MANUFACTURER and tests
 * substrings in the order Huawei, Xiaomi, OPPO, Vivo, and the first match wins. Init acts only
 * when the result is XiaoMi.
 */
package welvelix.Utility.Notch;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

public class NotchUtils {
    enum NotchType {NONE, HuaWei, XiaoMi, OPPO, VIVO, AndroidP}

    private static NotchType getNotchType() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return NotchType.AndroidP;
        } else {
            String phoneUpperModel = Build.MANUFACTURER; // 手机厂商
            // Upper-casing makes the match case-insensitive: a maker of Xiaomi becomes XIAOMI and
            // yields XiaoMi.
            phoneUpperModel = phoneUpperModel.toUpperCase();
            Log.i("Notch","phoneUpperModel:"+phoneUpperModel);
            if (phoneUpperModel.contains("HUAWEI")) {
                return NotchType.HuaWei;
            }
            if (phoneUpperModel.contains("XIAOMI")) {
                return NotchType.XiaoMi;
            }
            if (phoneUpperModel.contains("OPPO")) {

                return NotchType.OPPO;
            }
            if (phoneUpperModel.contains("VIVO")) {
                return NotchType.VIVO;
            }
        }

        return NotchType.NONE;
    }
    public static void Init(Activity activity){
        NotchType type= getNotchType();
        // Every other type, AndroidP included, gets no handler here, and the created object is not
        // kept.
        if(type==NotchType.XiaoMi){
            new NotchXiaoMi(activity);
        }

    }
}

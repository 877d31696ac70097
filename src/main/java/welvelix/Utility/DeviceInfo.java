/*
 * Builds one hashed device identifier when Init is called with an activity and keeps it in a
 * public static field. The source is tried in order: the phone's device ID if READ_PHONE_STATE is
 * granted, then ANDROID_ID, then the Wi-Fi MAC address. Whichever is used is hashed by stringToMD5
 * into 32 lowercase hex characters.
 */
package welvelix.Utility;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceInfo {

    static Activity instance;
    public static String deviceUniqueIdentifier;
    public static void Init(Activity activity){
        instance=activity;
        // The identifier is computed once here; the field stays null until Init runs and is not
        // refreshed afterwards.
        deviceUniqueIdentifier = GetdeviceUniqueIdentifier();
    }
    private static String GetdeviceUniqueIdentifier() {//获取设备唯一标识（imei、android_id或mac的MD5）
        try {
            TelephonyManager tm=(TelephonyManager)instance.getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(instance, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                try {
                    String m_szDevIDShort = tm.getDeviceId();     //获取设备id(imei)，Android 10起普通应用无权获取
                    if(!TextUtils.isEmpty(m_szDevIDShort)) {
                        //imei
                        Log.i("Identifier","imei");
                        return stringToMD5(m_szDevIDShort);
                    }
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
            String m_szAndroidID=Settings.Secure.getString(instance.getContentResolver(),Settings.Secure.ANDROID_ID); //获取android识别码（厂商id,恢复出厂后会清空）
            if (!TextUtils.isEmpty(m_szAndroidID)) {
                //android_id
                Log.i("Identifier","m_szAndroidID");
                return stringToMD5(m_szAndroidID);
            }
            //获取mac
            WifiManager wifi = (WifiManager) instance.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifi.getConnectionInfo();
            String m_szWLANMAC = wifiInfo.getMacAddress();
            if (!TextUtils.isEmpty(m_szWLANMAC)) {
                //mac
                Log.i("Identifier","m_szWLANMAC");
                // Colons are removed first, so aa:bb:cc:dd:ee:ff is hashed as aabbccddeeff.
                return stringToMD5(m_szWLANMAC.replace(":", ""));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // This line is reached when every source is empty or an exception escapes the inner catch,
        // so all such devices get the same hash.
        return stringToMD5("");
}

    /**
     * Returns null, not a hash, if MD5 or UTF-8 is unavailable; otherwise it returns the 16-byte
     * digest as hex.
     */
    public static String stringToMD5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Each byte is masked to 0..255 and zero-padded to two digits. Byte 0x0A gives 10,
            // which is below 16, so "0" then "a" yields 0a; byte -1 gives 255, which yields ff.
            if ((b & 0xFF) < 0x10) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

}

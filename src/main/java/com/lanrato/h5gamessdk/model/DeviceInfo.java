package com.lanrato.h5gamessdk.model;

import android.util.Base64;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 设备信息，以 "键=值|键=值" 的 Base64 形式上报
 */
public class DeviceInfo extends LinkedHashMap<String, Object> {

    public DeviceInfo() {
        UserInformation info = UserInformation.getInstance();
        put("IC", "1"); // 1-安卓 2-ios
        put("DF", info.getDevicePlate());
        put("OS", info.getData_os_version());
        put("AT", info.getData_activation_time());
        put("DC", info.getData_device_code());
        put("PM", info.getData_phone_model());
        put("AC", info.getData_activation_code());
        put("RL", info.getData_screenresol());
        put("PN", info.getData_package_name());
        put("PV", info.getData_package_version());
        put("SDKV", info.getData_sdk_version());
        put("UEADID", info.getData_ueandroidid());
        put("ADID", info.getData_androidid());
        put("IMEI", info.getData_imei());
        put("OAID", info.getData_oaid());
    }

    public String getDeviceInfo() {
        StringBuilder deviceInfo = new StringBuilder();
        for (Map.Entry<String, Object> entry : entrySet()) {
            if (deviceInfo.length() > 0) {
                deviceInfo.append("|");
            }
            deviceInfo.append(entry.getKey()).append("=").append(entry.getValue() == null ? "" : entry.getValue());
        }
        return Base64.encodeToString(deviceInfo.toString().getBytes(), Base64.NO_WRAP);
    }
}

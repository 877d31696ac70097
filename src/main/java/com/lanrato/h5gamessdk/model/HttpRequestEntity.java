package com.lanrato.h5gamessdk.model;

import android.os.Bundle;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 请求参数，可附带应用、渠道和设备的公共参数
 */
public class HttpRequestEntity extends HashMap<String, Object> {

    public HttpRequestEntity() {
        this(new Bundle(), true);
    }

    public HttpRequestEntity(Bundle bundle) {
        this(bundle, false);
    }

    /**
     * @param bundle        请求参数
     * @param withCommonParams 是否附带公共参数
     */
    public HttpRequestEntity(Bundle bundle, boolean withCommonParams) {
        if (withCommonParams) {
            putCommonParams();
        }
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                put(key, bundle.get(key));
            }
        }
    }

    private void putCommonParams() {
        UserInformation info = UserInformation.getInstance();
        put("GAME_ID", info.getAppid());
        put("C_GAME_ID", info.getData_c_game_id());
        put("FX_C_GAME_ID", info.getData_fx_c_game_id());
        put("REFERER", info.getData_referer());
        put("REFERER_PARAM", info.getData_referer_param());
        put("AD_PARAM", info.getData_adparam());
        put("AD_TYPE", info.getData_adtype());
        put("BID", info.getData_adbid());
        put("PLAT_FORM", info.getData_platform());
        put("SDK_VERSION", info.getData_sdk_version());
        put("PACKAGE_NAME", info.getData_package_name());
        put("VERSION_NAME", info.getData_package_version());
        put("VERSION_CODE", info.getData_package_version_code());
        put("DEVICE_CODE", info.getData_device_code());
        put("DEVICE_CODE2", info.getData_device_code2());
        put("IMEI", info.getData_imei());
        put("OAID", info.getData_oaid());
        put("ANDROID_ID", info.getData_androidid());
        put("OS_VERSION", info.getData_os_version());
        put("PHONE_MODEL", info.getData_phone_model());
        put("NET_TYPE", info.getData_nettype());
        put("IS_FIRST", info.getData_is_first());
        put("ACTIVATION_TIME", info.getData_activation_time());
    }

    @Override
    public String toString() {
        return new JSONObject(this).toString();
    }
}

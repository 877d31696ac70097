/*
 * Gives every caller one random UUID for the device, kept in app preferences under a fixed key.
 * The first instance reads the stored string and parses it, or makes a new one and saves it, so
 * later runs return the same value.
 */
package com.branefen.baselibs.utils;

import android.content.Context;

import java.util.UUID;

public class DeviceUUIDFactory {

    protected static final String PREFS_DEVICE_ID = "customUserId";
    /**
     * Static and filled once by the constructor; getDeviceUUID relies on it being set.
     */
    protected static UUID uuid;
    private static DeviceUUIDFactory instance;

    private DeviceUUIDFactory(Context context) {
        // The class lock and null check make sure only one UUID is made or loaded.
        synchronized (DeviceUUIDFactory.class) {
            if (uuid == null) {
                String id = ApplicationPrefUtils.getString(context, PREFS_DEVICE_ID, null);
                if (id != null) {
                    // Throws if the stored string is not a valid UUID.
                    uuid = UUID.fromString(id);
                } else {
                    uuid = UUID.randomUUID();
                    ApplicationPrefUtils.setString(context, PREFS_DEVICE_ID, uuid.toString());
                }
            }
        }
    }

    public static DeviceUUIDFactory getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceUUIDFactory(context);
        }

        return instance;
    }

    /**
     * Requires getInstance to have run first.
     */
    public String getDeviceUUID() {
        return uuid.toString();
    }
}

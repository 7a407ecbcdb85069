/*
 * Gives each installation a stable device UUID and keeps it in the private preference file
 * "device_id.xml". The first constructor call in a process loads the saved id, or derives one from
 * ANDROID_ID and saves it. Later calls reuse the static value, so getDeviceUuid returns the same
 * UUID for every instance.
 */
package com.ixdaro.wxyd.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * 设备唯一标识：首次由ANDROID_ID生成（取不到或是已知的重复值时随机生成），之后保存在偏好文件中保持不变
 */
public class DeviceUuidFactory {
    private static final String PREFS_FILE = "device_id.xml";
    private static final String PREFS_DEVICE_ID = "device_id";
    /** The ANDROID_ID that many devices of one buggy release share. */
    private static final String SHARED_ANDROID_ID = "9774d56d682e549c";

    /**
     * Static, so one value serves all instances; the constructor fills it and getDeviceUuid only
     * reads it.
     */
    private static UUID uuid;

    public DeviceUuidFactory(Context context) {
        // The check is repeated inside the class lock, so two threads constructing at once do the
        // preference work only once.
        if (uuid == null) {
            synchronized (DeviceUuidFactory.class) {
                if (uuid == null) {
                    SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
                    String id = prefs.getString(PREFS_DEVICE_ID, null);
                    // A saved id always wins, so the UUID stays fixed even if ANDROID_ID later
                    // changes.
                    if (id != null) {
                        uuid = UUID.fromString(id);
                    } else {
                        String androidId = Settings.Secure.getString(context.getContentResolver(),
                                Settings.Secure.ANDROID_ID);
                        try {
                            // nameUUIDFromBytes is deterministic, so the same ANDROID_ID always
                            // yields the same UUID; a missing or shared id gets a random one
                            // instead.
                            uuid = androidId != null && !SHARED_ANDROID_ID.equals(androidId)
                                    ? UUID.nameUUIDFromBytes(androidId.getBytes("utf8"))
                                    : UUID.randomUUID();
                        } catch (UnsupportedEncodingException e) {
                            uuid = UUID.randomUUID();
                        }
                        // apply writes in the background; the static field already holds the value
                        // for this process.
                        prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).apply();
                    }
                }
            }
        }
    }

    public UUID getDeviceUuid() {
        return uuid;
    }
}

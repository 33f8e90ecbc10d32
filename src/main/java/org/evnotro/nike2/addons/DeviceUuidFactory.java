package org.evnotro.nike2.addons;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * One id for this device: made once, then kept in the app's preferences, so every factory and
 * every start gives the same one.
 */
public class DeviceUuidFactory {
    private static final String PREFS_DEVICE_ID = "_device_id_";
    private UUID uuid;

    public DeviceUuidFactory(Context context) {
        SharedPreferences settings = context.getSharedPreferences("nike2_settings", Context.MODE_PRIVATE);
        String id = settings.getString(PREFS_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // commit writes synchronously, so the id is stored before the constructor returns and
            // any later factory reads the same one.
            settings.edit().putString(PREFS_DEVICE_ID, id).commit();
        }
        uuid = UUID.fromString(id);
    }

    public UUID getDeviceUuid() {
        return uuid;
    }
}

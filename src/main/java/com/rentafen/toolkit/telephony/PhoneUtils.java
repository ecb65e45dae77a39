package com.rentafen.toolkit.telephony;

import android.content.Context;
import android.content.SharedPreferences;

import com.rentafen.toolkit.app.AppInfoManager;

import java.util.UUID;

/**
 * Device identity of this installation.
 */
public final class PhoneUtils {

    private static final String PREFS = "phone_utils";
    private static final String KEY_UUID = "device_uuid";

    private PhoneUtils() {
    }

    /** A random id made on first use and kept for the life of the installation. */
    public static synchronized String getStoredUUID() {
        Context context = AppInfoManager.getInstance().getContext();
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = sp.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }
}

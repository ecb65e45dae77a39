package app.virtualkey;

import android.content.Context;
import android.content.SharedPreferences;

/** The encrypted virtual keys received from the cloud, one per user, vehicle and authorisation. */
public class VirtualKeyStore {
    private static final String PREFS = "mega_virtual_keys";
    private static final VirtualKeyStore INSTANCE = new VirtualKeyStore();
    private SharedPreferences prefs;

    public static void init(Context context) {
        INSTANCE.prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static VirtualKeyStore getInstance() {
        return INSTANCE;
    }

    private static String key(String userId, String vehicleId, String authId) {
        return userId + "|" + vehicleId + "|" + authId;
    }

    public boolean hasVirtualKey(String userId, String vehicleId, String authId) {
        return prefs != null && prefs.contains(key(userId, vehicleId, authId));
    }

    public String getVirtualKey(String userId, String vehicleId, String authId) {
        return prefs == null ? null : prefs.getString(key(userId, vehicleId, authId), null);
    }

    public void saveVirtualKey(String userId, String vehicleId, String authId, String encryptData) {
        if (prefs != null) prefs.edit().putString(key(userId, vehicleId, authId), encryptData).apply();
    }

    public void clearVirtualKey(String userId, String vehicleId, String authId) {
        if (prefs != null) prefs.edit().remove(key(userId, vehicleId, authId)).apply();
    }

    public void clearAll() {
        if (prefs != null) prefs.edit().clear().apply();
    }
}

/*
 * Saves the currently selected vehicle ID in a private preferences file. init must run before save
 * or get, which both use the static field it sets.
 */
package app.sdk2;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public class VehiclePrefs {
    private static final String KEY_CURRENT_VEHICLE_ID = "KEY_CURRENT_VEHICLE_ID";
    private static final String PREF_NAME = "mega_vehicle_shared_preference";
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void saveCurrentVehicleId(@NonNull String currentVehicleId) {
        // apply writes to disk in the background but updates the in-memory value at once, so an
        // immediate read already sees it.
        prefs.edit().putString(KEY_CURRENT_VEHICLE_ID, currentVehicleId).apply();
    }

    public static String getCurrentVehicleId() {
        return prefs.getString(KEY_CURRENT_VEHICLE_ID, "");
    }
}

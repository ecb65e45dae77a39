package app.ble.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pribenia.megasdk.api.vehicle.entity.BleCalibrationInfo;

/** The cloud's BLE calibration record of each vehicle, kept on the phone for the next key login. */
public final class BleCalibrationStore {
    private static final String PREFS = "mega_ble_calibration";
    private static SharedPreferences prefs;
    private static final Gson GSON = new Gson();

    private BleCalibrationStore() {}

    public static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveCalibration(String vehicleId, BleCalibrationInfo info) {
        if (prefs == null || vehicleId == null) return;
        if (info == null) prefs.edit().remove(vehicleId).apply();
        else prefs.edit().putString(vehicleId, GSON.toJson(info)).apply();
    }

    public static BleCalibrationInfo loadCalibration(String vehicleId) {
        if (prefs == null || vehicleId == null) return null;
        String json = prefs.getString(vehicleId, null);
        return json == null ? null : GSON.fromJson(json, BleCalibrationInfo.class);
    }
}

package net.fennora.sytaren.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Key-value store for OTA transfer reports in the private "app_ota_data" preferences file. */
public class SpOtaUtil {

    public static final String FILE_NAME = "app_ota_data";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }
}

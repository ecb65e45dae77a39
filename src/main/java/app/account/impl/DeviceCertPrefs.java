/*
 * Keeps string values in one private shared-preferences file. init must run before the other
 * methods, because they all use the static field it sets.
 */
package app.account.impl;

import android.content.Context;
import android.content.SharedPreferences;

public class DeviceCertPrefs {

    private static final String PREF_NAME = "mega_device_cert_shared_preference";

    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void putValue(String key, String value) {
        // commit writes synchronously, so the value is stored before the call returns.
        prefs.edit().putString(key, value).commit();
    }

    public static String getValue(String key) {
        return prefs.getString(key, null);
    }

    public static void clear2() {
        prefs.edit().clear().commit();
    }

}

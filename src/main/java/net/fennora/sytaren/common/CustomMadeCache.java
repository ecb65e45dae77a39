/*
 * Saves and reads caller-keyed strings through SpUtil using the application instance. Each key
 * gets the prefix userPayFunction_ for one save/get pair and customMade_ for the other, so the
 * same key used in both pairs never collides.
 */
package net.fennora.sytaren.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

public class CustomMadeCache{

    public void saveUserPayFunction(@NonNull String key, String value) {
        try {
            // Null or empty values are not written, so any value saved earlier under the key stays
            // in place.
            if (value != null && value.length() > 0){
                SpUtil.put(MainApplication.getInstance(), String.format("userPayFunction_%s", key), value);
            }
        } catch (Exception e) {
            L.e("CustomMadeCache", e);
        }
    }

    @Nullable
    public String  getUserPayFunction(@NonNull String key) {
        // Passes "" as the fallback for a key that was never saved.
        return SpUtil.getString(MainApplication.getInstance(), String.format("userPayFunction_%s", key), "");
    }

    public void saveCustomMade(@NonNull String key, String value) {
        try {
            if (value != null && value.length() > 0) {
                SpUtil.put(MainApplication.getInstance(), String.format("customMade_%s", key), value);
            }
        } catch (Exception e) {
            L.e("CustomMadeCache", e);
        }
    }

    @Nullable
    public String getCustomMade(@NonNull String key) {
        // Reads keys with the "customMade_" prefix, e.g. "customMade_x" for key "x".
        return SpUtil.getString(MainApplication.getInstance(), String.format("customMade_%s", key), "");
    }

}

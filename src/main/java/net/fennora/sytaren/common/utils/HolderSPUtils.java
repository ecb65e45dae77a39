package net.fennora.sytaren.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.base.MainApplication;

import org.jetbrains.annotations.NotNull;

/**
 * All values live in one private preferences file named holder_data.
 */
public class HolderSPUtils {
    public static final String FILE_NAME = "holder_data";
    public static void clear(@NonNull Context context){
        // commit writes synchronously and blocks the caller until the file is written.
        context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * Types other than String, Integer, Boolean, Float and Long are stored as their toString text
     * and must be read back with getString. A null obj throws.
     */
    public static void put(@NonNull Context context,String key,Object obj){
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE).edit();
        if (obj instanceof String) {
            editor.putString(key, (String) obj);
        } else if (obj instanceof Integer) {
            editor.putInt(key, (Integer) obj);
        } else if (obj instanceof Boolean) {
            editor.putBoolean(key, (Boolean) obj);
        } else if (obj instanceof Float) {
            editor.putFloat(key, (Float) obj);
        } else if (obj instanceof Long) {
            editor.putLong(key, (Long) obj);
        } else {
            editor.putString(key, obj.toString());
        }
        editor.commit();
    }

    public static void remove(@NonNull Context context,String key){
        context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE).edit().remove(key).commit();
    }

    @NotNull
    private static SharedPreferences getHolderPreferences(@Nullable Context context) {
        if (context == null) {
            context = MainApplication.getInstance();
        }
        return context.getSharedPreferences(
                FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean contains(Context context, String key) {
        return getHolderPreferences(context)
                .contains(key);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getHolderPreferences(context)
                .getBoolean(key, defValue);
    }

    public static float getFloat(Context context, String key, float defValue) {
        return getHolderPreferences(context)
                .getFloat(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getHolderPreferences(context)
                .getInt(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        return getHolderPreferences(context)
                .getLong(key, defValue);
    }

    @NotNull
    public static String getString(Context context, String key, String defValue) {
        String value = getHolderPreferences(context)
                .getString(key, defValue);
        // A stored or default null is turned into an empty string, so callers never get null back.
        return value != null ? value : "";
    }
}

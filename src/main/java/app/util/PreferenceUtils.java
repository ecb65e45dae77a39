/*
 * Reads and writes single typed values in a named SharedPreferences file opened in private mode.
 * Every getter and setter reopens the file through the Context by name, so callers hold no handle.
 * Setters go through getEditor and commit with apply, which updates the in-memory values at once
 * and writes to disk in the background.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具类
 * 
 * 
 */
public class PreferenceUtils {

    public static boolean getBoolean(Context context, String preferenceName, String key, boolean defaultValue) {
        return getPreferences(context, preferenceName).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String preferenceName, String key, boolean value) {
        // apply returns no result, so a failed disk write is not reported here; a read right after
        // this call already sees the new value.
        getEditor(context, preferenceName).putBoolean(key, value).apply();
    }

    /**
     * Shared by every getter and by getEditor, so all methods agree on the file name and on
     * private mode.
     */
    private static SharedPreferences getPreferences(Context context, String preferenceName) {
        return context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }
    
    public static int getInt(Context context, String preferenceName, String key, int defaultValue) {
        return getPreferences(context, preferenceName).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String preferenceName, String key, int value) {
        getEditor(context, preferenceName).putInt(key, value).apply();
    }
    
    public static long getLong(Context context, String preferenceName, String key, long defaultValue) {
        return getPreferences(context, preferenceName).getLong(key, defaultValue);
    }

    public static void putLong(Context context, String preferenceName, String key, long value) {
        getEditor(context, preferenceName).putLong(key, value).apply();
    }
    
    public static float getFloat(Context context, String preferenceName, String key, float defaultValue) {
        return getPreferences(context, preferenceName).getFloat(key, defaultValue);
    }

    public static void putFloat(Context context, String preferenceName, String key, float value) {
        getEditor(context, preferenceName).putFloat(key, value).apply();
    }
    
    public static String getString(Context context, String preferenceName, String key, String defaultValue) {
        return getPreferences(context, preferenceName).getString(key, defaultValue);
    }

    public static void putString(Context context, String preferenceName, String key, String value) {
    	// Only this setter maps a null file name to an empty name; the other methods pass the name
    	// on as given.
    	if (preferenceName == null) {
    		preferenceName = "";
    	}
        getEditor(context, preferenceName).putString(key, value).apply();
    }
    
    public static void clear(Context context, String preferenceName) {
    	// Removes every key in the named file, not just the ones written through this class.
    	context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).edit().clear().apply();
    }
    
    private static SharedPreferences.Editor getEditor(Context context, String preferenceName) {
        return getPreferences(context, preferenceName).edit();
    }
}

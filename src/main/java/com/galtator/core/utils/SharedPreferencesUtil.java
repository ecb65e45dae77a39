/*
 * Wraps one named SharedPreferences file opened through the application context, with typed
 * getters that supply fixed defaults and setters that write each value synchronously with commit.
 */
package com.galtator.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;


    public SharedPreferencesUtil(Context context, String name) {
        init(context, name);
    }

    /**
     * Opens the file only once per instance; a later call with another name keeps the first file.
     */
    public void init(Context context, String name) {
        if (preferences == null) {
            preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
        }
    }

    /**
     * Each put creates a new editor, stores it in the shared field and commits it, blocking until
     * written; the boolean result of commit is discarded.
     */
    public void putStringValue(String key, String value) {
        editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putLongValue(String key, Long value) {
        editor = preferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * A missing key gives 0, boxed as a Long.
     */
    public Long getLong(String key) {
        return preferences.getLong(key, 0);
    }

    public synchronized void putBooleanValue(String key, boolean value) {
        editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public synchronized Boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public synchronized Boolean getBoolean(String key, boolean def) {
        return preferences.getBoolean(key, def);
    }

    public void putIntValue(String key, int value) {
        editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public int getInt(String key, int def) {
        return preferences.getInt(key, def);
    }

    /**
     * 清空保存的数据
     */
    public void clear() {
        editor = preferences.edit();
        editor.clear();
        editor.commit();
    }
}

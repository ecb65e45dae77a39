// Stand-in for Tencent TUIKit 4.x (source module, not served): stores a value under a key; objects other than the simple types are kept as JSON.
package com.tencent.qcloud.tim.uikit.utils;

import android.content.SharedPreferences;

import com.google.gson.Gson;

public class SharedPreferenceUtils {
    private static final Gson GSON = new Gson();

    public static void putData(SharedPreferences sp, String key, Object value) {
        SharedPreferences.Editor e = sp.edit();
        if (value == null) {
            e.remove(key);
        } else if (value instanceof String) {
            e.putString(key, (String) value);
        } else if (value instanceof Integer) {
            e.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            e.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            e.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            e.putFloat(key, (Float) value);
        } else {
            e.putString(key, GSON.toJson(value));
        }
        e.apply();
    }

    /** The stored value, read as the type of defValue; defValue when nothing is stored. */
    public static Object getData(SharedPreferences sp, String key, Object defValue) {
        if (!sp.contains(key) || defValue == null) {
            return defValue;
        }
        if (defValue instanceof String) {
            return sp.getString(key, (String) defValue);
        } else if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        }
        Object value = GSON.fromJson(sp.getString(key, null), defValue.getClass());
        return value != null ? value : defValue;
    }
}

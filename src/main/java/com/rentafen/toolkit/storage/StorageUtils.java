package com.rentafen.toolkit.storage;

import android.content.Context;

import com.rentafen.toolkit.app.AppInfoManager;

/**
 * App storage with or without a context at hand (the same file as
 * {@link SharePreferenceUtil}).
 */
public class StorageUtils {

    /** Key under which {@link #save} keeps the chosen car number. */
    public static final String KEY_CAR_SELECT_NUM = "car_select_num";

    private static Context app() {
        return AppInfoManager.getInstance().getContext();
    }

    public static void put(Context context, String key, Object value) {
        SharePreferenceUtil.put(context, key, value);
    }

    public static void put(String key, Object value) {
        SharePreferenceUtil.put(app(), key, value);
    }

    public static Object get(Context context, String key, Object defaultValue) {
        return SharePreferenceUtil.get(context, key, defaultValue);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return (String) SharePreferenceUtil.get(context, key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return getString(app(), key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return (Integer) SharePreferenceUtil.get(app(), key, defaultValue);
    }

    public static void remove(Context context, String key) {
        SharePreferenceUtil.remove(context, key);
    }

    public static void remove(String key) {
        SharePreferenceUtil.remove(app(), key);
    }

    /** Keeps the car number chosen in the car selection. */
    public static void save(String carNumber) {
        put(KEY_CAR_SELECT_NUM, carNumber);
    }
}

package com.rentafen.toolkit.storage;

/**
 * Context-free key-value storage (the same file as {@link SharePreferenceUtil}).
 */
public class KeyValueStore {
    public static void put(String key, Object value) {
        StorageUtils.put(key, value);
    }

    public static int getInt(String key, int defaultValue) {
        return StorageUtils.getInt(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return StorageUtils.getString(key, defaultValue);
    }

    public static void remove(String key) {
        StorageUtils.remove(key);
    }
}

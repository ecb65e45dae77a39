package com.lanrifen.nioapp.testing;

import com.tencent.mmkv.MMKV;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stands in for MMKV's native library (libmmkv.so), which can't load on the host JVM: with
 * com.tencent.mmkv instrumented (robolectric.properties) its System.loadLibrary calls are skipped
 * and the native methods the app's calls reach are these, so MMKV's own Java API runs over one
 * in-memory map per instance (mmap id). Only what the app uses: bool, int, string and bytes
 * (Parcelable) values, contains, remove, allKeys, clearAll.
 */
@Implements(value = MMKV.class, isInAndroidSdk = false)
public class ShadowMMKV {
    private static final Map<String, Long> HANDLES = new HashMap<>();
    private static final Map<Long, Map<String, Object>> STORES = new HashMap<>();

    private static String rootDir;

    @RealObject private MMKV real;

    /**
     * MMKV.initialize: the values live in the app's files (rootDir). An app started over other files (each
     * test has its own) finds empty stores; the handles stay, as the app's singletons may hold instances.
     */
    @Implementation
    protected static synchronized void jniInitialize(String rootDir, String cacheDir, int logLevel, boolean logReDirecting) {
        if (!rootDir.equals(ShadowMMKV.rootDir)) {
            for (Map<String, Object> store : STORES.values()) store.clear();
            ShadowMMKV.rootDir = rootDir;
        }
    }

    private static synchronized long handle(String mmapID) {
        return HANDLES.computeIfAbsent(mmapID, id -> {
            long h = HANDLES.size() + 1L;
            STORES.put(h, new LinkedHashMap<>());
            return h;
        });
    }

    private static synchronized Map<String, Object> store(long handle) {
        return STORES.get(handle);
    }

    private static boolean put(long handle, String key, Object value) {
        synchronized (ShadowMMKV.class) {
            if (value == null) store(handle).remove(key);
            else store(handle).put(key, value);
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(long handle, String key, Class<T> type, T defaultValue) {
        synchronized (ShadowMMKV.class) {
            Object value = store(handle).get(key);
            return type.isInstance(value) ? (T) value : defaultValue;
        }
    }

    @Implementation
    protected static long getMMKVWithID(String mmapID, int mode, String cryptKey, String rootPath) {
        return handle(mmapID);
    }

    @Implementation
    protected static long getDefaultMMKV(int mode, String cryptKey) {
        return handle("mmkv.default");
    }

    /** One process on the host: an instance is always opened in the mode it was asked for. */
    @Implementation
    protected static boolean checkProcessMode(long handle) {
        return true;
    }

    @Implementation
    protected boolean encodeBool(long handle, String key, boolean value) {
        return put(handle, key, value);
    }

    @Implementation
    protected boolean decodeBool(long handle, String key, boolean defaultValue) {
        return get(handle, key, Boolean.class, defaultValue);
    }

    @Implementation
    protected boolean encodeInt(long handle, String key, int value) {
        return put(handle, key, value);
    }

    @Implementation
    protected int decodeInt(long handle, String key, int defaultValue) {
        return get(handle, key, Integer.class, defaultValue);
    }

    @Implementation
    protected boolean encodeString(long handle, String key, String value) {
        return put(handle, key, value);
    }

    @Implementation
    protected String decodeString(long handle, String key, String defaultValue) {
        return get(handle, key, String.class, defaultValue);
    }

    @Implementation
    protected boolean encodeBytes(long handle, String key, byte[] value) {
        return put(handle, key, value == null ? null : value.clone());
    }

    @Implementation
    protected byte[] decodeBytes(long handle, String key) {
        byte[] value = get(handle, key, byte[].class, null);
        return value == null ? null : value.clone();
    }

    @Implementation
    protected boolean containsKey(long handle, String key) {
        synchronized (ShadowMMKV.class) {
            return store(handle).containsKey(key);
        }
    }

    @Implementation
    protected void removeValueForKey(long handle, String key) {
        put(handle, key, null);
    }

    @Implementation
    protected String[] allKeys() {
        synchronized (ShadowMMKV.class) {
            return store(ownHandle()).keySet().toArray(new String[0]);
        }
    }

    @Implementation
    protected void clearAll() {
        synchronized (ShadowMMKV.class) {
            store(ownHandle()).clear();
        }
    }

    private long ownHandle() {
        return ReflectionHelpers.<Long>getField(real, "nativeHandle");
    }
}

/*
 * Process-wide, lazily created map from a vehicle id to a byte array. put stores a copy of the
 * array, and get never returns null.
 */
package com.quariria.key.business.workflow;

import android.text.TextUtils;

import java.util.HashMap;

public class ByteCache {
    private HashMap<String, byte[]> entries = new HashMap<>();
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile ByteCache instance;

    private ByteCache() {
    }

    /**
     * An empty or null key is ignored, and a null value is stored as an empty array. The copy
     * means later changes to the caller's array do not reach the cache.
     */
    public final void put(String key, byte[] v) {
        if (TextUtils.isEmpty(key)) return;
        if (v == null) {
            v = new byte[0];
        }
        byte[] tmp = new byte[v.length];
        System.arraycopy(v, 0, tmp, 0, v.length);
        this.entries.put(key, tmp);
    }

    /**
     * Returns the stored array itself, so a caller that changes it changes the cached entry.
     * Unknown keys read as empty.
     */
    public final byte[] get(String key) {
        byte[] ret = new byte[0];
        if (TextUtils.isEmpty(key)) {
            return ret;
        }
        if (this.entries.containsKey(key)) {
            ret = this.entries.get(key);
        }
        if (ret == null) {
            ret = new byte[0];
        }
        return ret;
    }

    public static ByteCache getInstance() {
        if (instance == null) {
            synchronized (ByteCache.class) {
                if (instance == null) {
                    instance = new ByteCache();
                }
            }
        }
        return instance;
    }
}

/*
 * Stores string values with an expiry time in SPUtils as Gson-built JSON, and returns them only
 * while they are still valid. init must run before any other method, because it creates both the
 * store and the Gson instance.
 */
package com.brinorix.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import lombok.Getter;
import lombok.ToString;

public class KVCacheUtil {
    private static SPUtils sp;
    private static Gson sGson;

    public static void init(Context context) {
        sp = new SPUtils(context);
        sGson = new Gson();
    }

    /**
     * expireAt is the current time plus expireInMillSec; for example, 60000 saved at time T stays
     * readable up to and including T + 60000.
     */
    public static void setPx(String key, String data, long expireInMillSec) {
        Entity cache = new Entity(data, System.currentTimeMillis() + expireInMillSec);
        String json = sGson.toJson(cache);
        sp.put(key, json);
    }

    /**
     * Returns "" for a missing key or an expired entry; expired entries stay in the store.
     */
    public static String get(String key) {
        String json = (String) sp.get(key, "");
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        Entity cache = sGson.fromJson(json, Entity.class);
        if (cache != null && cache.getExpireAt() >= System.currentTimeMillis()) {
            return cache.getData();
        } else {
            return "";
        }
    }

    public static void remove(String key) {
        sp.remove(key);
    }

    /**
     * Serialized form; Gson maps data and expireAt to JSON fields of the same names.
     */
    @ToString
    public static class Entity {
        @Getter public String data;
        @Getter public long expireAt;

        public Entity(String data, long expireAt) {
            this.data = data;
            this.expireAt = expireAt;
        }
    }
}

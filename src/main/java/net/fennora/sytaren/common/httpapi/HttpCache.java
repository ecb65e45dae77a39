/*
 * In-memory response cache reached through one shared instance and keyed by each request's cache
 * key, with a parallel map of absolute expiry times in milliseconds. Every shown change to the two
 * maps happens while holding the lock on the expiry map, so an entry and its expiry are added and
 * removed as a pair. get evicts a stale entry when it is read, cleanExpireEntry sweeps all stale
 * entries, and clearByApiName drops every key for one API whatever its age. get, put and
 * clearByApiName log and swallow exceptions, so a failure shows up as a miss or an unstored entry.
 */
package net.fennora.sytaren.common.httpapi;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.fennora.sytaren.utils.L;

public class HttpCache {
    public static final String TAG = "HttpCache";
    @NonNull
    private static HttpCache sInstance = new HttpCache();

    @NonNull
    public static HttpCache getInstance() {
        return sInstance;
    }

    /**
     * Both maps are synchronized wrappers, but check-then-act steps and iteration depend on the
     * outer lock on mExpire.
     */
    private final Map<String, CacheEntry> mCache = Collections.synchronizedMap(new HashMap<String, CacheEntry>());
    private final Map<String, Long> mExpire = Collections.synchronizedMap(new HashMap<String, Long>());

    private HttpCache() {

    }

    //清理过期
    public void cleanExpireEntry() {
        // Keys are collected first and removed after the loop, because removing entries while
        // iterating entrySet would throw ConcurrentModificationException.
        List<String> listRemove = new ArrayList<>();
        synchronized (mExpire) {
            for (Map.Entry<String, Long> entry : mExpire.entrySet()) {
                if (System.currentTimeMillis() > entry.getValue()) {
                    listRemove.add(entry.getKey());
                }
            }
            if (!listRemove.isEmpty()) {
                for (String removeKey : listRemove) {
                    mExpire.remove(removeKey);
                    mCache.remove(removeKey);
                }
            }

            // Logs only when entries remain or were removed, so an empty cache produces no log
            // line.
            if (mExpire.size() != 0 || listRemove.size() != 0) {
                L.e(TAG, "Clean , total:" + mExpire.size() + ",remove:" + listRemove.size());
            }
        }

    }

    @Nullable
    public CacheEntry get(@NonNull HttpApiBase httpApiBase) {
        try {
            String key = httpApiBase.getHttpCacheKey();
            synchronized (mExpire) {
                if (mExpire.containsKey(key)) {
                    Long expireTime = mExpire.get(key);
                    // Expiry is strict: at exactly the stored millisecond the entry counts as
                    // stale and is removed from both maps. A key missing from mExpire returns null
                    // without touching mCache.
                    if (expireTime != null && System.currentTimeMillis() < expireTime) {
                        L.e(TAG, "get response from cache:" + key);
                        return mCache.get(key);
                    } else {
                        mCache.remove(key);
                        mExpire.remove(key);
                        return null;
                    }
                }
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
        return null;
    }


    public void clearByApiName(@NonNull HttpApiBase httpApiBase) {
        try {
            String apiName = httpApiBase.getApiName();
            // The trailing newline anchors the prefix, so only keys starting with the name plus
            // "\n" match; clearing API "a" keeps a key beginning "ab\n".
            String key = apiName+"\n";
            List<String> listRemove = new ArrayList<>();
            synchronized (mExpire) {
                Iterator<String> it = mExpire.keySet().iterator();
                while (it.hasNext()) {
                    String urlKey = it.next();
                    if (urlKey.startsWith(key)) {
                        listRemove.add(urlKey);
                    }
                }
                if (listRemove.size() > 0) {
                    for (String removeKey : listRemove) {
                        mCache.remove(removeKey);
                        mExpire.remove(removeKey);
                        L.d(TAG, "remove:" + removeKey);
                    }
                }

            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }

    public void put(@NonNull HttpApiBase httpApiBase, long mills, Object fixedJson, @Nullable String rawResponse) {
        try {
            String key = httpApiBase.getHttpCacheKey();
            // Null or empty responses and non-positive lifetimes are never stored; mills 60000
            // keeps an entry valid for one minute from now.
            if (rawResponse == null || rawResponse.length() <= 0) {
                return;
            }
            if (mills <= 0) {
                return;
            }
            synchronized (mExpire) {
                // Putting an existing key replaces both the entry and its expiry, which restarts
                // its lifetime.
                mCache.put(key, new CacheEntry(fixedJson, rawResponse));
                mExpire.put(key, System.currentTimeMillis() + mills);
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }



    /**
     * Pairs the parsed object with the raw response text, so a cache hit can pass both to the
     * listener the way postFormData does.
     */
    public static class CacheEntry {
        public Object JSonObject;
        public String RawString;

        public CacheEntry(Object JSonObject, String rawStringline) {
            this.JSonObject = JSonObject;
            this.RawString = rawStringline;
        }
    }
}

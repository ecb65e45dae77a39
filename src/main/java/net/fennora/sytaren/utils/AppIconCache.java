package net.fennora.sytaren.utils;

import android.content.ComponentCallbacks2;
import android.graphics.Bitmap;
import android.util.LruCache;

import androidx.annotation.Nullable;

/** Memory cache of app icons by package name, bounded by the icons' byte size. */
public class AppIconCache {

    private final LruCache<String, Bitmap> cache;

    public AppIconCache(int maxBytes) {
        cache = new LruCache<String, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    @Nullable
    public Bitmap get(String packageName) {
        return packageName == null ? null : cache.get(packageName);
    }

    public void put(String packageName, @Nullable Bitmap icon) {
        if (packageName != null && icon != null) {
            cache.put(packageName, icon);
        }
    }

    public void clearMemory() {
        cache.evictAll();
    }

    /** Drops everything when the system runs low on memory, half the cache on lighter pressure. */
    public void trimMemory(int level) {
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            cache.evictAll();
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            cache.trimToSize(cache.maxSize() / 2);
        }
    }
}

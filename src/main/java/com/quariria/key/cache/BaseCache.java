/*
 * Contract for the caches: init and reload each return the cache to use, onSave writes its state,
 * and all three take a Context.
 */
package com.quariria.key.cache;

import android.content.Context;

import androidx.annotation.NonNull;

public abstract class BaseCache {//缓存基类
    protected BaseCache() {
    }

    public abstract BaseCache reload(@NonNull Context context);

    public abstract BaseCache init(@NonNull Context context);

    public abstract void onSave(@NonNull Context context);
}

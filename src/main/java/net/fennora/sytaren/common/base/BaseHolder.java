/*
 * Vector-backed holder whose constructor reads the version stored under defineVersionKey through
 * HolderSPUtils and compares it with getVersion. When they differ it calls onUpdateVersion with
 * the stored and current values, then saves the current version.
 */
package net.fennora.sytaren.common.base;

import androidx.annotation.NonNull;

import java.util.Vector;

import net.fennora.sytaren.common.utils.HolderSPUtils;

public abstract class BaseHolder<T> extends Vector<T> {
    public static final String SEPARATOR = ";";

    public BaseHolder() {
        checkVersionUpdate();
    }

    private void checkVersionUpdate() {
        // -1 means nothing is stored, so on first use onUpdateVersion(-1, getVersion()) runs
        // unless getVersion returns -1. These abstract calls run from the constructor, before any
        // subclass field initializers.
        int version = HolderSPUtils.getInt(MainApplication.getInstance(), defineVersionKey(), -1);
        if (getVersion() != version) {
            onUpdateVersion(version, getVersion());
            HolderSPUtils.put(MainApplication.getInstance(), defineVersionKey(), getVersion());
        }
    }

    public abstract void onUpdateVersion(int originalVersion, int version);

    public abstract int getVersion();

    @NonNull
    public abstract String defineVersionKey();
}

/*
 * Chooses a storage directory path: the app-specific external files directory "i-se" if it is
 * available and can be created, otherwise the external cache directory, otherwise the internal
 * cache directory.
 */
package com.quariria.security.context;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * StorageUtil.
 *
 */
public final class StorageUtil {

    /**
     * getStoragePath.
     *
     * @param context context
     * @return String
     */
    public static String getStoragePath(Context context) {
        File file = context.getExternalFilesDir("i-se");
        // getExternalFilesDir returns null when shared storage is unavailable, so the code falls
        // back to the cache paths.
        if (file == null) {
            String oldPath = getExternalCachePath(context);
            if (TextUtils.isEmpty(oldPath)) {
                return context.getCacheDir().getPath();
            }
            return oldPath;
        }

        // mkdirs is tried only when the directory does not exist yet; if it fails, the same cache
        // fallback as above applies.
        if ((file.exists() || file.mkdirs())) {
            return file.getAbsolutePath();
        } else {
            String oldPath = getExternalCachePath(context);
            if (TextUtils.isEmpty(oldPath)) {
                return context.getCacheDir().getPath();
            }
            return oldPath;

        }
    }

    /**
     * get ExternalCachePath.
     *
     * @param context context.
     * @return String.
     */
    private static String getExternalCachePath(Context context) {
        // External cache is accepted when storage is mounted or is not removable; an empty string
        // tells the caller to use the internal cache instead.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            if (context.getExternalCacheDir() == null) {
                return "";
            } else {
                return context.getExternalCacheDir().getPath();
            }
        }
        return "";
    }

}

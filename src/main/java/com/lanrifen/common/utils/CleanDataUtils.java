package com.lanrifen.common.utils;

import android.content.Context;

import java.io.File;

/** The app's cache (internal and external cache folders): its size and clearing it. */
public class CleanDataUtils {

    /** The cache size for display, e.g. "1.5MB". */
    public static String getTotalSize(Context context) {
        return FileUtils.formatFileLength(sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir()));
    }

    public static void clearAllCacheData(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) for (File child : children) size += sizeOf(child);
        return size;
    }

    private static void deleteChildren(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) deleteChildren(child);
            child.delete();
        }
    }
}

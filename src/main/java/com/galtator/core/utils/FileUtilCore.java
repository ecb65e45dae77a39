package com.galtator.core.utils;

import com.galtator.utils.FileUtils;

import java.io.File;

/** File access of the VM engine core that must not interleave with other readers and writers in the process. */
public final class FileUtilCore {
    /** Held while a whole file is read, so a reader never sees half of a concurrent rewrite made under it. */
    public static final Object LOCK = new Object();

    private FileUtilCore() {
    }

    /** The file's whole text (UTF-8), read while holding LOCK; null when it cannot be read. */
    public static String fileToStringLocked(File file) {
        if (file == null) {
            return null;
        }
        synchronized (LOCK) {
            return FileUtils.readFileString(file);
        }
    }
}

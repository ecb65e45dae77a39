package com.galtator.exsocket.utils;

import java.io.Closeable;

/** Stream and socket helpers. */
public final class IoUtil {
    private IoUtil() {
    }

    /** Closes it, ignoring null and any failure. */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
                // nothing left to release
            }
        }
    }
}

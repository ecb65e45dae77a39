// Stand-in for FileDownloader (org.wlf:FileDownloader): resumable HTTP downloads with status callbacks.
package org.wlf.filedownloader.base;

import android.util.Log;

/** The downloader's log; goes to the callback when one is set, else to android.util.Log. */
public final class WLFLog {
    public interface LogCallback {
        void log(int priority, String tag, String msg);

        void log(String tag, Throwable tr);

        void logStack(String tag, String msg);
    }

    private static volatile LogCallback callback;

    private WLFLog() {
    }

    public static void setLogCallback(LogCallback logCallback) {
        callback = logCallback;
    }

    public static void d(String tag, String msg) {
        LogCallback c = callback;
        if (c != null) c.log(Log.DEBUG, tag, msg);
        else Log.d(tag, msg);
    }

    public static void e(String tag, Throwable tr) {
        LogCallback c = callback;
        if (c != null) c.log(tag, tr);
        else Log.e(tag, String.valueOf(tr), tr);
    }
}

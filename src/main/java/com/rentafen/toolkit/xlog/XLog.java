package com.rentafen.toolkit.xlog;

import com.tencent.mars.xlog.Log;

/**
 * The app's log files.
 */
public final class XLog {

    private XLog() {
    }

    /** Writes out what is buffered, before the app exits. */
    public static void exit() {
        Log.appenderFlush(true);
    }
}

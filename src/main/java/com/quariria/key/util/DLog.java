package com.quariria.key.util;

import com.quariria.key.components.implementation.log.LogUtils;

/** Debug log of the BLE scan and reconnect logic, through the SDK's logger. */
public final class DLog {
    private DLog() {
    }

    public static void d(String tag, String msg) {
        LogUtils.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        LogUtils.e(tag, msg);
    }
}

package com.quariria.key.components.dependence.bluetooth.ble.util;

import com.quariria.key.components.implementation.log.LogUtils;

public final class BleLogger {
    private static final String TAG = "QuaririaBle";

    private BleLogger() {
    }

    public static void info(String msg) { LogUtils.i(TAG, msg); }

    public static void warn(String msg) { LogUtils.w(TAG, msg); }

    public static void error(String msg) { LogUtils.e(TAG, msg); }
}

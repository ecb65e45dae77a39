package com.brinorix.common.utils;

/** Logs raw BLE bytes in hex under a label. */
public class DemoLog {
    public static void log(String label, byte[] data) {
        LogUtils.i("DemoLog", label + ": " + HexUtils.byteArrayToHexString(data));
    }
}

package com.quariria.key.ble.bean;

import java.util.Locale;

/** Error byte in the vehicle's answer header. */
public final class ClientAnswerCode {
    public static final byte OK = 0;

    private ClientAnswerCode() {
    }

    public static String getExceptionDescription(byte code) {
        return code == OK ? "ok" : String.format(Locale.US, "vehicle answered error 0x%02X", code & 0xFF);
    }
}

package com.quariria.key.components.dependence.bluetooth.error;

/** Messages of the BLE layer's own failure codes. */
public final class ErrorCodeTable {
    private ErrorCodeTable() {
    }

    public static String getMessage(int code) {
        switch (code) {
            case 100: return "Timeout Exception Occurred!";
            case 101: return "Gatt Exception Occurred!";
            case 102: return "Other Exception Occurred!";
            case 202: return "Send to device failed!";
            default: return "Ble Exception Occurred! code=" + code;
        }
    }
}

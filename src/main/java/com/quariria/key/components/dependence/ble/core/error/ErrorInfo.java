package com.quariria.key.components.dependence.ble.core.error;

import com.quariria.key.components.dependence.ble.core.exception.WriteError;

/** A BLE failure known only by its code (e.g. 101, a GATT write failure); the code names it. */
public class ErrorInfo extends WriteError {
    public ErrorInfo(int code) {
        super(code, "ble error " + code);
    }
}

package com.quariria.key.components.dependence.bluetooth.core.exception;

import com.quariria.key.components.dependence.ble.core.exception.WriteError;

/** A BLE send that got no answer in time. */
public class BleError extends WriteError {
    public BleError(int code, String description) {
        super(code, description);
    }
}

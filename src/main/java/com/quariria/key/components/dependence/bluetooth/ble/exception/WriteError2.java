package com.quariria.key.components.dependence.bluetooth.ble.exception;

import com.quariria.key.components.dependence.ble.core.exception.WriteError;

/** A BLE failure that is neither a timeout nor a GATT status: a message, code 102 unless given. */
public class WriteError2 extends WriteError {
    public WriteError2(String description) {
        super(ERROR_CODE_OTHER, description);
    }

    public WriteError2(int code, String description) {
        super(code, description);
    }
}

package com.quariria.key.components.dependence.bluetooth.ble.callback;

import com.quariria.key.components.dependence.ble.core.exception.WriteError;

/** Progress of a characteristic write: each packet written, or the failure. */
public abstract class WriteCallback {
    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(WriteError exception);
}

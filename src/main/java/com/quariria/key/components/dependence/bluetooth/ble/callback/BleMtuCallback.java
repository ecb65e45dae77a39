package com.quariria.key.components.dependence.bluetooth.ble.callback;

import com.quariria.key.components.dependence.ble.core.exception.WriteError;

public abstract class BleMtuCallback {
    public abstract void onMtuSuccess(int mtu);

    public abstract void onMtuFailure(WriteError writeError);

    public final void onFailure(WriteError error) {
        onMtuFailure(error);
    }
}

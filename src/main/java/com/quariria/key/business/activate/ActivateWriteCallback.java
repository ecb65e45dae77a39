/*
 * Watches the BLE write of the activation packet: a successful write only logs, while a failed
 * write reports onActivateResult false with an empty bind token.
 */
package com.quariria.key.business.activate;

import com.quariria.key.business.activate.ActivateComponent.ActivateListener;
import com.quariria.key.components.dependence.bluetooth.ble.callback.WriteCallback;
import com.quariria.key.components.dependence.ble.core.exception.WriteError;
import com.quariria.key.components.implementation.log.LogUtils;

/**
 * write Callback
 *
 */
final class ActivateWriteCallback extends WriteCallback {
    private static final String TAG = "ActivateComponent";

    private ActivateListener listener;

    public ActivateWriteCallback(final ActivateListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onWriteSuccess(final int status, final int total, final byte[] data) {
        // Writing the bytes is not the activation result, so the listener is not called here.
        LogUtils.d(TAG, "writeBindActivateData suc:");
    }


    @Override
    public void onWriteFailure(final WriteError bleException) {
        // Only write failures reach the listener from this class, always as false with an empty
        // string.
        LogUtils.d(TAG, "writeBindActivateData fail:" + bleException.toString());
        // 写入失败
        listener.onActivateResult(false, "");
    }
}

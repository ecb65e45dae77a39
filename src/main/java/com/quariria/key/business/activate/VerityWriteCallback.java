/*
 * Watches the BLE write of the verify packet: a successful write only logs, and a failed write
 * reports onVerityDataResult false with an empty string.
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
final class VerityWriteCallback extends WriteCallback {
    private static final String TAG = "ActivateComponent";

    private ActivateListener listener;

    public VerityWriteCallback(final ActivateListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onWriteSuccess(final int status, final int total, final byte[] data) {
        // Writing the bytes is not the verify result, so the listener is not called here.
        LogUtils.d(TAG, "write  writeBindVerityData suc:");
    }


    @Override
    public void onWriteFailure(final WriteError bleException) {
        // The WriteError's text is logged before the listener hears of the failure.
        LogUtils.d(TAG, "write VerityData fail:" + bleException.toString());
        // 写入失败
        listener.onVerityDataResult(false, "");
    }
}

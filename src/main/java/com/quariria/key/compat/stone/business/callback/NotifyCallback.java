/*
 * Handles notification events for one subscription. Characteristic data is handed to the
 * BleDataReceiver session looked up by deviceKey. Notify setup success is reported with code 0 and
 * failure with 4009 to the OpenCallback given at construction.
 */
package com.quariria.key.compat.stone.business.callback;

import com.quariria.key.ble.transfer.BleDataReceiver;
import com.quariria.key.components.dependence.bluetooth.ble.callback.BleSubscribeCallback;
import com.quariria.key.components.dependence.ble.core.exception.WriteError;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.factory.BleSessionFactory;

public final class NotifyCallback extends BleSubscribeCallback {

    private OpenCallback callback;
    private String deviceKey;

    public NotifyCallback(OpenCallback callback) {
        this.callback = callback;
    }

    public void setDeviceKey(String key) {
        this.deviceKey = key;
    }

    /**
     * The session is looked up by deviceKey, so setDeviceKey has to run first. The looked-up
     * object is cast to BleDataReceiver.
     */
    @Override
    public void onCharacteristicChanged(byte[] data) {
        ((BleDataReceiver) BleSessionFactory.getInstance().get(deviceKey)).receiveData(data, deviceKey);
    }

    @Override
    public void onNotifySuccess() {
        LogUtils.d("NotifyCallback", "onNotifySuccess");

        OpenCallback callback = this.callback;
        if (callback == null) {
            callback = new OpenCallback();
        }
        callback.onResult(true, new QuaririaException(0));
    }

    @Override
    public void onNotifyFailure(WriteError writeError) {
        LogUtils.d("NotifyCallback", "onNotifyFailure, " + writeError.toString());

        // Without a callback, a no-op stands in, so the failure is only logged.
        OpenCallback callback = this.callback;
        if (callback == null) {
            callback = new OpenCallback();
        }
        callback.onResult(false, new QuaririaException(4009));
    }
}

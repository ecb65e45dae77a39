/*
 * Receives the device's reply to the write-random command and passes the outcome to a
 * BleAdvertisingBusiness.ResultCallback. Any reply counts as success with code 0. A BLE failure is
 * wrapped into a QuaririaException built from that failure.
 */
package com.quariria.key.ble.advertise;

import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.transfer.ReceiveCallback;
import com.quariria.key.components.dependence.ble.exception.BleFailure;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.exception.QuaririaException;

/**
 * 写随机数监听
 */
final class WriteRandomListener implements ReceiveCallback {
    private BleAdvertisingBusiness.ResultCallback callback;

    public WriteRandomListener(BleAdvertisingBusiness.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFail(BleFailure bleFailure) {
        LogUtils.d("BleAdvertisingBusiness", "sendWriteRandomCommand : onFail() " + bleFailure.getMessage());
        callback.onResult(false, new QuaririaException(bleFailure));
    }

    @Override
    public final void onReceive(Object o, BleWholeProtocol bleWholeProtocol) {
        LogUtils.d("BleAdvertisingBusiness", "sendWriteRandomCommand : onReceive ");
        // The reply contents are not checked; receiving a reply is enough to report success.
        callback.onResult(true, new QuaririaException(0));
    }
}

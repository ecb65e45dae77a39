/*
 * Watches the low-level write of the write-random command: each written chunk is only logged, and
 * a write failure reports false with code 3002. Success is not reported here; it comes from the
 * device reply through WriteRandomListener, which shares the same ResultCallback with this class.
 */
package com.quariria.key.ble.advertise;

import com.quariria.key.components.dependence.ble.core.exception.WriteError;
import com.quariria.key.components.dependence.bluetooth.ble.callback.WriteCallback;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.tools.ByteTools;

/**
 * 写随机数回调
 */
final class WriteRandomWriteCallback extends WriteCallback {
    private BleAdvertisingBusiness.ResultCallback callback;

    public WriteRandomWriteCallback(BleAdvertisingBusiness.ResultCallback callback) {
        this.callback = callback;
    }


    @Override
    public final void onWriteSuccess(int current, int total, byte[] justWrite) {
        LogUtils.d("BleAdvertisingBusiness", "sendWriteRandomCommand : onWriteSuccess "
                + ByteTools.hexBytes2String(justWrite));
    }

    @Override
    public final void onWriteFailure(WriteError writeError) {
        LogUtils.d("BleAdvertisingBusiness", "sendWriteRandomCommand : onWriteFailure  " + writeError);
        callback.onResult(false, new QuaririaException(3002));
    }

}

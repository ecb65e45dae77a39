/*
 * Write listener for the session request sent by AesAuthHelper.startSession: each written packet
 * is logged with its index, total and hex content, and a write failure ends the handshake with
 * error 3002 through the helper.
 */
package com.quariria.key.business.auth;

import com.quariria.key.components.dependence.bluetooth.ble.callback.WriteCallback;
import com.quariria.key.components.dependence.ble.core.exception.WriteError;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.tools.ByteTools;

import java.util.Locale;

final class SessionWriteCallback extends WriteCallback {
    private AesAuthHelper helper;
    private String vin;

    public SessionWriteCallback(AesAuthHelper helper, String vin) {
        this.helper = helper;
        this.vin = vin;
    }

    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
        LogUtils.d("AESAuthHelper", String.format(Locale.getDefault(), "writerSession 共计%d包，第%d包写成功，数据为%s",
                total, current, ByteTools.hexBytes2String(justWrite)));
    }

    @Override
    public void onWriteFailure(WriteError bleException) {
        LogUtils.d("AESAuthHelper", "writeSession onWriteFailure(), bleException:" + bleException);
        // Goes through reportFailure, so unlike the auth write failure it also tracks a state 0
        // analytics event.
        AesAuthHelper.reportFailure(helper, vin, new QuaririaException(3002));
    }

}

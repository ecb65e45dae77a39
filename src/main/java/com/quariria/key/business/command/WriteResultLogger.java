/*
 * Logs BLE write outcomes for plaintext data. Success logs the written bytes as hex, failure logs
 * the error description, and nothing is reported back. One instance serves every sendPlaintextData
 * call.
 */
package com.quariria.key.business.command;

import com.quariria.key.components.dependence.ble.core.exception.WriteError;
import com.quariria.key.components.dependence.bluetooth.ble.callback.WriteCallback;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.tools.ByteTools;

final class WriteResultLogger extends WriteCallback {
    
    @Override
    public void onWriteSuccess(int requestId, int position, byte[] data) {
        LogUtils.i(this,"明文数据写成功，数据为："+ByteTools.hexBytes2String(data));
    }

    @Override
    public void onWriteFailure(WriteError exception) {
        LogUtils.i(this,"明文数据写失败，原因为："+exception.getDescription());
    }
};

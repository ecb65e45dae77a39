/*
 * Sends a clear-certificate request over Bluetooth to one vehicle and reports the outcome through
 * a QuaririaCallback. The payload comes from DKTAHelper, and the per-vin BleDataSender from
 * BleTaskFactory performs the write. The vehicle's reply, or a transport failure, is turned into
 * onSuccess or onError.
 */
package com.quariria.key.cert;

import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.recv.BlePKISendClearCertResponse;
import com.quariria.key.ble.bean.send.BlePKISendClearCertRequest;
import com.quariria.key.ble.transfer.BleDataSender;
import com.quariria.key.ble.transfer.ReceiveCallback;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.components.dependence.bluetooth.ble.callback.WriteCallback;
import com.quariria.key.components.dependence.bluetooth.ble.device.BleDevice2;
import com.quariria.key.components.dependence.ble.core.exception.WriteError;
import com.quariria.key.components.dependence.ble.exception.BleFailure;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.crypto.result.ApiResult;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.factory.BleTaskFactory;
import com.quariria.key.tools.ByteTools;

/**
 * 发送清除证书
 *
 */
public class ClearCertSender {

    private static final String TAG = "O0000Oo0";

    public final void sendClearCert(final String vin, BleDevice2 bleConnectDeviceDescriptor, final QuaririaCallback callback) {
        BlePKISendClearCertRequest clearCertRequest = new BlePKISendClearCertRequest();
        clearCertRequest.setVin(vin);
        ApiResult<byte[]> clearCertResult = DKTAHelper.getInstance().fetchCertificate(vin, 6);
        // A failed fetch does not abort the request: an empty payload is sent instead.
        clearCertRequest.setData(clearCertResult.isSuccess() ? clearCertResult.getData() : new byte[0]);

        BleDataSender sender = BleTaskFactory.getInstance().get(vin);
        // WriteCallback reports the outgoing write and ReceiveCallback the vehicle's parsed
        // answer; only write failures, replies and receive failures reach the caller.
        sender.sendToDevice(bleConnectDeviceDescriptor, clearCertRequest, new WriteCallback() {
            @Override
            public void onWriteSuccess(final int offSet, int all, byte[] writerByte) {
                LogUtils.d(TAG, "writerAuth onWriteSuccess() current:" + offSet + ",total:" + all + ",justWrite:" + ByteTools.hexBytes2String(writerByte));
            }

            @Override
            public void onWriteFailure(WriteError exception) {
                LogUtils.d(TAG, "writerAuth onWriteFailure() exception:" + exception);
                // The WriteError's own code is passed on in the exception.
                callback.onError(new QuaririaException(exception.getCode()));
            }
        }, new ReceiveCallback() {
            @Override
            public void onReceive(Object wholeProtocol, BleWholeProtocol wholeProtocol2) {
                // The cast assumes the sender delivers the response type that pairs with the
                // request sent.
                BlePKISendClearCertResponse bean = (BlePKISendClearCertResponse) wholeProtocol;
                if (bean.isSuccess()) {
                    callback.onSuccess();
                } else {
                    // Any unsuccessful reply maps to the fixed code 1026.
                    callback.onError(new QuaririaException(1026));
                }
            }

            @Override
            public void onFail(BleFailure failure) {
                LogUtils.e(TAG, "writeAuth onFail:" + failure);
                callback.onError(new QuaririaException(failure));
            }
        });
    }

}

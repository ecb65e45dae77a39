/*
 * Sends the vehicle certificate to a car over Bluetooth and, when the car answers with vehicle
 * data, uploads that data to the server before reporting success. The request is filled from
 * DKTAHelper and written by the per-vin BleDataSender. The reply then decides between uploading
 * through VehicleInfoUploader, finishing at once, or failing with an error code.
 */
package com.quariria.key.cert;

import android.util.Base64;

import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.recv.BlePKISendCertResponse;
import com.quariria.key.ble.bean.send.BlePKISendCertRequest;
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
 * 发送车端证书 和 上传车辆信息
 *
 */
public class VehicleCertSender {

    private static final String TAG = "O0000OOo";

    /**
     * 发送车端证书
     */
    public final void sendVehicleCert(final String vin, BleDevice2 bleDevice2,
                                 final QuaririaCallback callback) {
        BlePKISendCertRequest sendCertRequest = new BlePKISendCertRequest();
        sendCertRequest.setVin(vin);
        ApiResult<byte[]> vcrtResult = DKTAHelper.getInstance().fetchCertificate(vin, 6);
        // If the certificate cannot be fetched, an empty payload is sent rather than stopping.
        sendCertRequest.setData(vcrtResult.isSuccess() ? vcrtResult.getData() : new byte[0]);

        BleDataSender sender = BleTaskFactory.getInstance().get(vin);
        sender.sendToDevice(bleDevice2, sendCertRequest,

                new WriteCallback() {
                    @Override
                    public void onWriteSuccess(final int offSet, int all, byte[] writerByte) {
                        LogUtils.d(TAG, "send vehicle cert onWriteSuccess() current:" + offSet + ",total:" + all + ",justWrite:" + ByteTools.hexBytes2String(writerByte));
                    }

                    @Override
                    public void onWriteFailure(WriteError exception) {
                        LogUtils.d(TAG, "send vehicle cert onWriteFailure() exception:" + exception);
                        // Write failures report the fixed code 3002, not the WriteError's code.
                        callback.onError(new QuaririaException(3002));
                    }
                },
                new ReceiveCallback() {
                    @Override
                    public void onReceive(Object wholeProtocol, BleWholeProtocol wholeProtocol2) {
                        BlePKISendCertResponse certResponse = (BlePKISendCertResponse) wholeProtocol;
                        // Three outcomes: a successful reply with data uploads it, a successful
                        // reply without data finishes at once, and anything else is an error.
                        if (certResponse.isSuccess() && certResponse.getData() != null && certResponse.getData().length != 0) {
                            LogUtils.d(TAG, "upload vehicle info: ===" + Base64.encodeToString(certResponse.getData(), Base64.NO_WRAP));
                            // The caller's callback is handed on, so its onSuccess or onError
                            // comes from the upload result. Base64 with NO_WRAP gives a
                            // single-line string; for example, 3 bytes become 4 characters.
                            new VehicleInfoUploader().upload(vin, Base64.encodeToString(certResponse.getData(), Base64.NO_WRAP), callback);
                        } else if (certResponse.isSuccess() && (certResponse.getData() == null || certResponse.getData().length == 0)) {
                            LogUtils.d(TAG, "no need upload vehicle info...");
                            // Null or empty data means there is nothing to upload.
                            callback.onSuccess();
                        } else {
                            // Covers every unsuccessful reply, whatever data it carries.
                            callback.onError(new QuaririaException(1026));
                        }
                    }

                    @Override
                    public void onFail(BleFailure failure) {
                        LogUtils.e(TAG, "send vehicle cert onFail:" + failure);
                        // Transport failures are wrapped in a QuaririaException built from the
                        // BleFailure.
                        callback.onError(new QuaririaException(failure));
                    }
                }
        );

    }

}

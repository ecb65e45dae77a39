/*
 * Sends a three-byte custom ciphertext command to a connected vehicle over BLE and reports the
 * outcome through a QuaririaCallback. The single public method picks one of two payloads from a
 * flag, looks up the vehicle's connector by VIN, and uses the PKI request type when the vehicle's
 * secure key policy is 2, otherwise the plain request type. Each branch then checks the callback,
 * the SDK init state and the connection state, sends through the per-VIN BleDataSender, and maps
 * write failures, receive failures and the response result to onSuccess or onError.
 */
package com.quariria.key.ciphertext;

import android.text.TextUtils;

import com.quariria.key.ble.BleBizConnector;
import com.quariria.key.ble.BleConnectorPool;
import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.recv.BleInnerCustomCiphertextResponse;
import com.quariria.key.ble.bean.recv.BlePKIInnerCustomCiphertextResponse;
import com.quariria.key.ble.bean.send.BleInnerCustomCiphertextRequest;
import com.quariria.key.ble.bean.send.BlePKIInnerCustomCiphertextRequest;
import com.quariria.key.ble.transfer.BleDataSender;
import com.quariria.key.ble.transfer.ReceiveCallback;
import com.quariria.key.business.InitBusiness;
import com.quariria.key.business.VehicleConnector;
import com.quariria.key.business.bean.QuaririaVehicleProperty;
import com.quariria.key.business.workflow.ConnectionManager;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.components.dependence.bluetooth.ble.callback.WriteCallback;
import com.quariria.key.components.dependence.bluetooth.ble.device.BleDevice2;
import com.quariria.key.components.dependence.ble.core.exception.WriteError;
import com.quariria.key.components.dependence.ble.exception.BleFailure;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.factory.BleTaskFactory;
import com.quariria.key.tools.ByteTools;

/**
 * 自定义加密内容数据
 */

public class CustomCiphertextBusiness {


    /**
     * Created eagerly when the class loads; the private constructor leaves getInstance as the only
     * way to reach it.
     */
    private static CustomCiphertextBusiness INSTANCE = new CustomCiphertextBusiness();

    private CustomCiphertextBusiness() {

    }

    public static CustomCiphertextBusiness getInstance() {
        return INSTANCE;
    }

    /**
     * Works asynchronously: the send result arrives later through the callback, while init and
     * connection check failures are reported synchronously before returning. A null callback
     * raises IllegalArgumentException, but only after the connector and vehicle property have
     * already been read.
     */
    public final void sendCustomCiphertext(String vin,boolean isOpen, QuaririaCallback quaririaCallback) {
        byte[] data;


        // Only the first byte differs, 0x03 when isOpen is true and 0x04 otherwise; the remaining
        // two bytes are 0x01, 0x00 in both cases.
        if (isOpen) {
            data = new byte[]{(byte) 0x03, (byte) 0x01, (byte) 0x00};
        } else {
            data = new byte[]{(byte) 0x04, (byte) 0x01, (byte) 0x00};
        }

        VehicleConnector connector = ConnectionManager.getInstance().get(vin);

        QuaririaVehicleProperty property = connector.getVehicleProperty();

        // 密钥策略为2时走PKI通道
        boolean isPKI = true;
        // A missing property or any policy other than 2 selects the non-PKI request; for example,
        // policy 1 gives isPKI false.
        if (property == null ) {
            isPKI = false;
        } else if (property.getVehicleSecureKeyPolicy() != 2) {
            isPKI = false;
        }

        if (isPKI) {


            BlePKIInnerCustomCiphertextRequest bleSendData = new BlePKIInnerCustomCiphertextRequest(vin ,data);



        if (quaririaCallback == null){
            throw new IllegalArgumentException("You must set callback");
        }

        // The init state is refreshed before the ready code is read, so the check reflects the
        // current state; any nonzero code stops with error 1010 before anything is sent.
        InitBusiness.updateInitState();
        int checkState = InitBusiness.getReadyCode();

        if (checkState != 0) {
            quaririaCallback.onError(new QuaririaException(1010));
            return;
        }

            // The connector is looked up again by VIN; a connect state other than 0 ends the call
            // with error 4006.
            connector = ConnectionManager.getInstance().get(vin);
            if (connector.getConnectState(vin) != 0) {
                quaririaCallback.onError(new QuaririaException(4006));
                return;
            }

        BleDataSender sender = BleTaskFactory.getInstance().get(vin);
        // With an empty or null VIN the sender receives a null device; otherwise the device comes
        // from the connection pool entry for that VIN.
        BleDevice2 bleDevice = !TextUtils.isEmpty(vin) ? BleConnectorPool.getInstance().get(vin).getBleState() : null;
        sender.sendToDevice(bleDevice, bleSendData, new WriteCallback() {

            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                // A successful write is only logged; the caller is notified once the response
                // arrives or the receive fails.
                LogUtils.d(CustomCiphertextBusiness.class, "onWriteSuccess");
            }

            // On this branch a write failure reports error 3002 without the device error code,
            // unlike the non-PKI branch.
            @Override
            public void onWriteFailure(WriteError exception) {
                LogUtils.d(CustomCiphertextBusiness.class, "onWriteFailure" + exception.toString());
                quaririaCallback.onError(new QuaririaException(3002));

            }
        }, new ReceiveCallback() {
            @Override
            public void onReceive(Object response, BleWholeProtocol wholeData) {

                // The cast expects the sender to deliver the PKI response type for a PKI request.
                BlePKIInnerCustomCiphertextResponse  sendResponse =   (BlePKIInnerCustomCiphertextResponse)response;
                LogUtils.d(CustomCiphertextBusiness.class, "onReceive" + ByteTools.hexBytes2String(sendResponse.getData()));

                // Only a result of -13 is reported as success; any other result is reported as
                // error 1.
                if (sendResponse.getResult() == -13) {

                    quaririaCallback.onSuccess();
                } else {

                    quaririaCallback.onError(new QuaririaException(1));
                }

            }

            // A receive failure is logged and reported as the same error 1 used for a non-matching
            // result.
            @Override
            public void onFail(BleFailure exception) {
                LogUtils.d(CustomCiphertextBusiness.class, "onFail : " + exception.toString());
                quaririaCallback.onError(new QuaririaException(1));
            }
        });



        } else {

            // Follows the same order of checks and sending as the PKI branch, but with the plain
            // request and response types and a fixed string log tag.
            BleInnerCustomCiphertextRequest bleSendData = new BleInnerCustomCiphertextRequest(vin ,data);

            if (quaririaCallback == null){
                throw new IllegalArgumentException("You must set callback");
            }

            InitBusiness.updateInitState();
            int checkState = InitBusiness.getReadyCode();

            if (checkState != 0) {
                quaririaCallback.onError(new QuaririaException(1010));
                return;
            }

                connector = ConnectionManager.getInstance().get(vin);
                if (connector.getConnectState(vin) != 0) {
                    quaririaCallback.onError(new QuaririaException(4006));
                    return;
                }

            BleDataSender sender = BleTaskFactory.getInstance().get(vin);
            BleDevice2 bleDevice = !TextUtils.isEmpty(vin) ? BleConnectorPool.getInstance().get(vin).getBleState() : null;

            sender.sendToDevice(bleDevice, bleSendData, new WriteCallback() {

                @Override
                public void onWriteSuccess(int current, int total, byte[] justWrite) {
                    LogUtils.d("BleInnerCustomCiphertextBusiness", "onWriteSuccess");
                }

                @Override
                public void onWriteFailure(WriteError exception) {
                    LogUtils.d("BleInnerCustomCiphertextBusiness", "onWriteFailure" + exception.toString());
                    // Here the device write error code is attached to error 3002 as a string.
                    quaririaCallback.onError(new QuaririaException(3002, String.valueOf(exception.getErrorCode())));
                }
            }, new ReceiveCallback() {
                @Override
                public void onReceive(Object response, BleWholeProtocol wholeData) {

                    // The cast expects the non-PKI response type; the result is checked against
                    // -13 exactly as in the PKI branch.
                    BleInnerCustomCiphertextResponse  sendResponse =   (BleInnerCustomCiphertextResponse)response;
                    LogUtils.d("BleInnerCustomCiphertextBusiness", "onReceive" + ByteTools.hexBytes2String(sendResponse.getData()));

                    if (sendResponse.getResult() == -13) {

                        quaririaCallback.onSuccess();
                    } else {

                        quaririaCallback.onError(new QuaririaException(1));
                    }

                }

                @Override
                public void onFail(BleFailure exception) {
                    // A receive failure is reported as error 1, the same code as a non-matching
                    // result.
                    LogUtils.d("BleInnerCustomCiphertextBusiness", "onFail : " + exception.toString());
                    quaririaCallback.onError(new QuaririaException(1));
                }
            });
        }
    }

}

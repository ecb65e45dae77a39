/*
 * Sends one vehicle's custom data payload to the device over BLE and reports the result through a
 * listener. sendCustomData stores the data and the listener in fields, checks them, then builds
 * one of three requests: plaintext, ciphertext, or PKI ciphertext when the vehicle's secure key
 * policy is 2. The request goes to the per-VIN task from BleTaskFactory, together with the shared
 * write callback and the receive callback that matches the request type. The callbacks read the
 * stored fields through buildResponse and getListener, so a later send on the same instance
 * replaces what pending callbacks report.
 */
package com.quariria.key.business.command;

import android.text.TextUtils;

import com.quariria.key.ble.BleBizConnector;
import com.quariria.key.ble.BleConnectorPool;
import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.recv.BleCustomCiphertextResponse;
import com.quariria.key.ble.bean.recv.BleCustomPlaintextResponse;
import com.quariria.key.ble.bean.recv.BlePKICustomCiphertextResponse;
import com.quariria.key.ble.bean.send.BleCustomCiphertextRequest;
import com.quariria.key.ble.bean.send.BleCustomPlaintextRequest;
import com.quariria.key.ble.bean.send.BlePKICustomCiphertextRequest;
import com.quariria.key.ble.transfer.BleDataSender;
import com.quariria.key.ble.transfer.ReceiveCallback;
import com.quariria.key.business.VehicleConnector;
import com.quariria.key.business.bean.QuaririaVehicleCustomData;
import com.quariria.key.business.bean.QuaririaVehicleCustomDataResponse;
import com.quariria.key.business.bean.QuaririaVehicleProperty;
import com.quariria.key.business.workflow.ConnectionManager;
import com.quariria.key.components.dependence.bluetooth.ble.callback.WriteCallback;
import com.quariria.key.components.dependence.ble.core.exception.WriteError;
import com.quariria.key.components.dependence.ble.exception.BleFailure;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.listener.VehicleCustomDataListener;
import com.quariria.key.factory.BleTaskFactory;

public final class CustomDataSender {
    private QuaririaVehicleCustomData customData;
    private VehicleCustomDataListener listener;
    /**
     * Shared by all three request kinds. A successful write is only logged, because the result
     * comes later through a receive callback. A failed write reports error code 3002 along with a
     * response built from the current customData.
     */
    private WriteCallback writeCallback = new WriteCallback() {
        @Override
        public final void onWriteSuccess(int i, int length, byte[] sent) {
            LogUtils.i("CustomDataSender", "writeCustomData onWriteSuccess");
        }

        @Override
        public final void onWriteFailure(WriteError exception) {
            LogUtils.i("CustomDataSender", "writeCustomData onWriteFailure " + exception.toString());
            CustomDataSender.this.getListener().onFailure(CustomDataSender.this.buildResponse(), new QuaririaException(3002));
        }
    };
    /**
     * Handles replies to the ordinary ciphertext request. On success the device's data is copied
     * into a new response. On failure the BleFailure is wrapped in a QuaririaException for the
     * listener.
     */
    private ReceiveCallback<BleCustomCiphertextResponse> ciphertextCallback = new ReceiveCallback<BleCustomCiphertextResponse>() {
        @Override
        public final void onReceive(BleCustomCiphertextResponse response, BleWholeProtocol request) {
            LogUtils.i("CustomDataSender", "writeCustomData onReceive " + response.toString() + " , bean: " + CustomDataSender.this.buildResponse());
            CustomDataSender.this.getListener().onSuccess(CustomDataSender.this.buildResponse().setResponseData(response.getData()));
        }

        @Override
        public final void onFail(BleFailure exception) {
            LogUtils.i("CustomDataSender", "writeCustomData onFail " + exception.toString());
            CustomDataSender.this.getListener().onFailure(CustomDataSender.this.buildResponse(), new QuaririaException(exception));
        }
    };
    /**
     * Same handling as ciphertextCallback, typed for replies to the PKI ciphertext request.
     */
    private ReceiveCallback<BlePKICustomCiphertextResponse> pkiCiphertextCallback = new ReceiveCallback<BlePKICustomCiphertextResponse>() {
        @Override
        public final void onReceive(BlePKICustomCiphertextResponse response, BleWholeProtocol request) {
            LogUtils.i("CustomDataSender", "writeCustomData onReceive " + response.toString() + " , bean: " + CustomDataSender.this.buildResponse());
            CustomDataSender.this.getListener().onSuccess(CustomDataSender.this.buildResponse().setResponseData(response.getData()));
        }

        @Override
        public final void onFail(BleFailure exception) {
            LogUtils.i("CustomDataSender", "writeCustomData onFail " + exception.toString());
            CustomDataSender.this.getListener().onFailure(CustomDataSender.this.buildResponse(), new QuaririaException(exception));
        }
    };
    /**
     * Same handling, typed for replies to the plaintext request.
     */
    private ReceiveCallback<BleCustomPlaintextResponse> plaintextCallback = new ReceiveCallback<BleCustomPlaintextResponse>() {
        @Override
        public final void onReceive(BleCustomPlaintextResponse response, BleWholeProtocol request) {
            LogUtils.i("CustomDataSender", "writeCustomData onReceive " + response.toString() + " , bean: " + CustomDataSender.this.buildResponse());
            CustomDataSender.this.getListener().onSuccess(CustomDataSender.this.buildResponse().setResponseData(response.getData()));
        }

        @Override
        public final void onFail(BleFailure exception) {
            LogUtils.i("CustomDataSender", "writeCustomData onFail " + exception.toString());
            CustomDataSender.this.getListener().onFailure(CustomDataSender.this.buildResponse(), new QuaririaException(exception));
        }
    };

    public final void sendCustomData(QuaririaVehicleCustomData customData, VehicleCustomDataListener listener) {
        this.customData = customData;
        this.listener = listener;
        String vin = customData.getVin();
        // A missing listener throws rather than reporting a failure, since no listener exists to
        // receive it.
        if (this.listener == null) {
            throw new IllegalArgumentException("You must set listener");
        } else if (this.customData == null || this.customData.isInvalid()) {
            // Invalid data fails at once with code 3000, inside this call. No request is sent and
            // no callback fires.
            getListener().onFailure(new QuaririaVehicleCustomDataResponse().init(this.customData), new QuaririaException(3000));
        } else if (customData.isCipher()) {
            QuaririaVehicleProperty vehicleProperty = ConnectionManager.getInstance().get(vin).getVehicleProperty();
            // PKI is chosen only when the property exists and its policy equals 2. A missing
            // property falls through to the ordinary ciphertext request.
            boolean isPKI = vehicleProperty != null && vehicleProperty.getVehicleSecureKeyPolicy() == 2;
            if (isPKI) {
                // The connector's BLE state is looked up only for a non-empty VIN; otherwise null
                // is passed. Unlike the plaintext request, both cipher requests carry the VIN.
                BleTaskFactory.getInstance().get(vin).sendToDevice(!TextUtils.isEmpty(vin) ? BleConnectorPool.getInstance().get(vin).getBleState() : null, new BlePKICustomCiphertextRequest(customData.getVin(), customData.getCustomData()), this.writeCallback, this.pkiCiphertextCallback);
                // Returning here stops the non-PKI ciphertext send below from also running.
                return;
            }
            BleTaskFactory.getInstance().get(vin).sendToDevice(!TextUtils.isEmpty(vin) ? BleConnectorPool.getInstance().get(vin).getBleState() : null, new BleCustomCiphertextRequest(customData.getVin(), customData.getCustomData()), this.writeCallback, this.ciphertextCallback);
        } else {
            BleTaskFactory.getInstance().get(vin).sendToDevice(!TextUtils.isEmpty(vin) ? BleConnectorPool.getInstance().get(vin).getBleState() : null, new BleCustomPlaintextRequest(customData.getCustomData()), this.writeCallback, this.plaintextCallback);
        }
    }

    /**
     * Builds a new response on each call, initialized from the customData stored by the latest
     * sendCustomData. The receive callbacks call it twice, once for logging and once for the
     * listener, so those two objects are separate instances.
     */
    public QuaririaVehicleCustomDataResponse buildResponse() {
        return new QuaririaVehicleCustomDataResponse().init(this.customData);
    }

    /**
     * Falls back to a newly created VehicleCustomDataListener when none is stored. This lets the
     * callbacks call it without checking for null.
     */
    public VehicleCustomDataListener getListener() {
        if (this.listener == null) {
            return new VehicleCustomDataListener();
        }
        return this.listener;
    }
}

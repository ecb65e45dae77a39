/*
 * Sends the calibration data held in BleCalibrateCache to a vehicle and reports the outcome.
 * calibrate stores the caller's callback in a field, then picks a plain or a PKI request according
 * to the vehicle's secure key policy. Both senders reply through internalCallback, which reads
 * that field only when a result arrives. A second calibrate call on the same instance therefore
 * sends a reply from the first call to the newer callback. Any received reply counts as success
 * whatever its result value, and write and receive failures become errors.
 */
package com.quariria.key.business.calibrate.single;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.quariria.key.ble.BleBizConnector;
import com.quariria.key.ble.BleConnectorPool;
import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.recv.BlePKISendSingleCalibrationResponse;
import com.quariria.key.ble.bean.recv.BleSendSingleCalibrationResponse;
import com.quariria.key.ble.bean.send.BlePKISendSingleCalibrationRequest;
import com.quariria.key.ble.bean.send.BleSendSingleCalibrationRequest;
import com.quariria.key.ble.transfer.BleDataSender;
import com.quariria.key.ble.transfer.ReceiveCallback;
import com.quariria.key.business.InitBusiness;
import com.quariria.key.business.VehicleConnector;
import com.quariria.key.business.bean.QuaririaVehicleProperty;
import com.quariria.key.business.workflow.ConnectionManager;
import com.quariria.key.cache.BleCalibrateCache;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.components.dependence.bluetooth.ble.callback.WriteCallback;
import com.quariria.key.components.dependence.ble.core.exception.WriteError;
import com.quariria.key.components.dependence.ble.exception.BleFailure;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.runtime.VehicleConnectDelegate;
import com.quariria.key.factory.BleTaskFactory;
import com.quariria.key.tools.ByteTools;
import com.quariria.key.tools.StringUtils;

public class CalibrationDispatcher {

    /**
     * Public and replaced on every calibrate call; internalCallback reads it at delivery time, and
     * a null value drops the result.
     */
    public QuaririaCallback callback;

    /**
     * Passed to the send callbacks in place of the caller's callback, so each result goes to
     * whichever callback the field holds when the result arrives.
     */
    private QuaririaCallback internalCallback = new QuaririaCallback() {
        @Override
        public final void onSuccess() {
            QuaririaCallback outerCallback = CalibrationDispatcher.this.callback;
            if (outerCallback != null) {
                outerCallback.onSuccess();
            }
        }

        @Override
        public final void onError(QuaririaException exception) {
            QuaririaCallback outerCallback = CalibrationDispatcher.this.callback;
            if (outerCallback != null) {
                outerCallback.onError(exception);
            }
        }
    };

    public final void calibrate(String vin, @NonNull QuaririaCallback callback) {
        this.callback = callback;
        // getCalibrateData takes no vin, so the data sent is whatever the cache holds at this
        // moment.
        String calibrateData = BleCalibrateCache.getInstance().init(InitBusiness.getContext()).getCalibrateData();
        // With no cached data nothing is sent. The listener is asked for calibration through both
        // its no-argument and its vin overload, and the caller still gets onSuccess at once.
        if (StringUtils.isEmpty(calibrateData)) {
            VehicleConnectDelegate.getInstance().getListener().onCalibrateRequest();
            VehicleConnectDelegate.getInstance().getListener().onCalibrateRequest(vin);
            callback.onSuccess();
            return;
        }
        // A null property means policy 2 cannot be confirmed, so that case uses the plain request.
        QuaririaVehicleProperty vehicleProperty = ConnectionManager.getInstance().get(vin).getVehicleProperty();
        // Policy value 2 selects the PKI request; any other value, or a null property, selects the
        // plain one.
        boolean isSupportVehicleSecureKey = vehicleProperty != null && vehicleProperty.getVehicleSecureKeyPolicy() == 2;

        if (!isSupportVehicleSecureKey) {

            BleSendSingleCalibrationRequest bleBizRequest = new BleSendSingleCalibrationRequest();
            // The cache holds the data as a hex string, which is converted to raw bytes for the
            // request.
            bleBizRequest.setParam(vin, ByteTools.hexStringToBytes(calibrateData));
            calibration(vin, bleBizRequest);

        } else {
            // Reads the property again and repeats the policy-2 test before building the PKI
            // request.
            QuaririaVehicleProperty quaririaVehicleProperty = ConnectionManager.getInstance().get(vin).getVehicleProperty();
            boolean isSupportPKI = quaririaVehicleProperty != null && quaririaVehicleProperty.getVehicleSecureKeyPolicy() == 2;

            if (isSupportPKI) {

                BlePKISendSingleCalibrationRequest pkiBizRequest = new BlePKISendSingleCalibrationRequest();
                pkiBizRequest.setParam(vin, ByteTools.hexStringToBytes(calibrateData));
                pkiCalibration(vin, pkiBizRequest);

            }
        }
    }

    /**
     * Sends the plain calibration request. A write failure becomes an QuaririaException carrying the
     * WriteError code and description, and a receive failure wraps the BleFailure.
     */
    private void calibration(String vin, BleSendSingleCalibrationRequest cmd) {
        // Captured once so that both anonymous callbacks hand their results to internalCallback.
        final QuaririaCallback callback = internalCallback;

        LogUtils.d(CalibrationDispatcher.class, "calibration()");

        // The BLE state is looked up only for a non-empty vin; otherwise null is passed.
        BleTaskFactory.getInstance().get(vin).sendToDevice(TextUtils.isEmpty(vin) ? null :
                BleConnectorPool.getInstance().get(vin).getBleState(), cmd,
                new WriteCallback() {
                    private QuaririaCallback callback;

                    // setCallBack can be called on the new instance because the expression's type
                    // is the anonymous class. It stores the callback and returns the same
                    // instance, which is what sendToDevice receives.
                    private WriteCallback setCallBack(QuaririaCallback callback) {
                        this.callback = callback;
                        return this;
                    }

                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        LogUtils.d(CalibrationDispatcher.class, "calibration onWriteSuccess");
                    }

                    @Override
                    public void onWriteFailure(WriteError exception) {
                        LogUtils.e(CalibrationDispatcher.class, "calibration onWriteFailure() exception:" + exception);
                        if (callback != null) {
                            // Keeps the WriteError's own code and description instead of a fixed
                            // SDK error code.
                            callback.onError(new QuaririaException(exception.getCode(), exception.getDescription()));
                        }
                    }
                }.setCallBack(callback),
                new ReceiveCallback() {
                    private QuaririaCallback callback;

                    private ReceiveCallback setCallBack(QuaririaCallback callback) {
                        this.callback = callback;
                        return this;
                    }

                    @Override
                    public void onReceive(Object message, BleWholeProtocol targetMessage) {
                        // The cast assumes this request's reply is a
                        // BleSendSingleCalibrationResponse; any other type throws
                        // ClassCastException.
                        BleSendSingleCalibrationResponse response = (BleSendSingleCalibrationResponse) message;
                        LogUtils.d(CalibrationDispatcher.class, "calibration onReceive() data.getResult()" + response.getResult());
                        // The result value is only logged; any received reply reports success.
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onFail(BleFailure exception) {
                        LogUtils.e(CalibrationDispatcher.class, "calibration onFail()," + "exception:" + exception);
                        // Wraps the BleFailure in a QuaririaException for the caller.
                        if (callback != null) {
                            callback.onError(new QuaririaException(exception));
                        }
                    }
                }.setCallBack(callback));
    }

    /**
     * Same flow as calibration but with the PKI request and response types; write and receive
     * failures map to errors the same way.
     */
    private void pkiCalibration(String vin, BlePKISendSingleCalibrationRequest cmd) {
        final QuaririaCallback callback = internalCallback;

        // Logs the same text as calibration, so these log lines alone do not show which path ran.
        LogUtils.d(CalibrationDispatcher.class, "calibration()");

        BleTaskFactory.getInstance().get(vin).sendToDevice(TextUtils.isEmpty(vin) ? null :
                BleConnectorPool.getInstance().get(vin).getBleState(), cmd,
                new WriteCallback() {
                    private QuaririaCallback callback;

                    // Same pattern as in calibration: each anonymous instance keeps its own
                    // reference to internalCallback.
                    private WriteCallback setCallBack(QuaririaCallback callback) {
                        this.callback = callback;
                        return this;
                    }

                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        LogUtils.d(CalibrationDispatcher.class, "calibration onWriteSuccess");
                    }

                    @Override
                    public void onWriteFailure(WriteError exception) {
                        LogUtils.e(CalibrationDispatcher.class, "calibration onWriteFailure() exception:" + exception);
                        if (callback != null) {
                            callback.onError(new QuaririaException(exception.getCode(), exception.getDescription()));
                        }
                    }
                }.setCallBack(callback),
                new ReceiveCallback() {
                    private QuaririaCallback callback;

                    private ReceiveCallback setCallBack(QuaririaCallback callback) {
                        this.callback = callback;
                        return this;
                    }

                    @Override
                    public void onReceive(Object message, BleWholeProtocol targetMessage) {
                        // The cast assumes this request's reply is a
                        // BlePKISendSingleCalibrationResponse, and success is reported whatever
                        // its result.
                        BlePKISendSingleCalibrationResponse response = (BlePKISendSingleCalibrationResponse) message;
                        LogUtils.d(CalibrationDispatcher.class, "calibration onReceive() data.getResult()" + response.getResult());
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onFail(BleFailure exception) {
                        LogUtils.e(CalibrationDispatcher.class, "calibration onFail()," + "exception:" + exception);
                        if (callback != null) {
                            callback.onError(new QuaririaException(exception));
                        }
                    }
                }.setCallBack(callback));
    }
}

/*
 * Singleton that runs one multi-module BLE calibration at a time for a connected vehicle and
 * reports the outcome to a callback. startCalibration checks preconditions and schedules a
 * BusinessTask with id 1400 as a timeout guard. It then sends either a PKI or a plain calibration
 * request through the vehicle's BleDataSender, chosen by the vehicle's secure key policy. The
 * write callback, the two response listeners and the timeout callback end the run by calling
 * notifySuccess or notifyFailure, and both of these clear running. running, callback and vin are
 * shared instance state, so a second call made during a run is refused.
 */
package com.quariria.key.business.calibrate.multi;

import android.text.TextUtils;

import com.quariria.key.ble.BleBizConnector;
import com.quariria.key.ble.BleConnectorPool;
import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.recv.BleMultiCalibrationResponse;
import com.quariria.key.ble.bean.recv.BlePKIMultiCalibrationResponse;
import com.quariria.key.ble.bean.send.BleMultiCalibrationRequest;
import com.quariria.key.ble.bean.send.BlePKIMultiCalibrationRequest;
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
import com.quariria.key.compat.stone.business.listener2.ScanCallback2;
import com.quariria.key.compat.stone.business.precheck.ConnectionPrecheck;
import com.quariria.key.compat.stone.business.task.BusinessTask;
import com.quariria.key.compat.stone.business.task.TaskScheduler;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.factory.BleTaskFactory;
import com.quariria.key.multiton.Multiton;
import com.quariria.key.tools.DKString;

public final class BleMultiCalibrator {

    /**
     * Created eagerly. getInstance returns this single object, so the state fields below are
     * shared by every caller.
     */
    private static BleMultiCalibrator instance = new BleMultiCalibrator();
    /**
     * A failed write ends the run at once: the timeout task is cancelled and failure 9999 is
     * reported. A successful write only logs, because the result arrives through the response
     * listener.
     */
    private WriteCallback writeCallback = new WriteCallback() {
        @Override
        public void onWriteSuccess(int requestCode, int protocolType, byte[] value) {
            LogUtils.d(this, "bleUserMatch onWriteSuccess --------");
        }

        @Override
        public void onWriteFailure(WriteError ex) {
            LogUtils.e(this, "multi calibrate onWriteFailure --------");
            TaskScheduler.getInstance().cancel(1400);
            notifyFailure(new QuaririaException(9999, "\u6807\u5b9a\u5931\u8d25"));
        }
    };
    /**
     * True from the start of startCalibration until notifySuccess or notifyFailure runs. While it
     * is true, startCalibration returns 3001 and leaves callback and vin unchanged.
     */
    private boolean running = false;
    private QuaririaCallback callback;
    private ScanCallback2 stoneCallback;
    private String vin;
    private ReceiveCallback multiResultListener = new ReceiveCallback() {
        @Override
        public void onReceive(Object iProtocolData, BleWholeProtocol rawData) {
            BleMultiCalibrationResponse bleMultiCalibrationResponse = (BleMultiCalibrationResponse) iProtocolData;

            LogUtils.d(this, "\u591a\u6a21\u5757\u84dd\u7259\u6821\u51c6\uff0c\u7ed3\u679c\u4e3a\uff1a" + bleMultiCalibrationResponse.getResult());
            // Result 90 is 0x5A, the same value the PKI listener only logs. Returning here leaves
            // task 1400 running, so the run waits for a later response or the timeout. Every other
            // result is treated as success.
            if (bleMultiCalibrationResponse.getResult() == 90) {
                LogUtils.d(this, "\u591a\u6a21\u5757\u84dd\u7259\u6821\u51c6\u6307\u4ee4\u5df2\u6536\u5230");
                return;
            }
            TaskScheduler.getInstance().cancel(1400);
            // vin is the field set by the latest startCalibration, so data type 4 is saved for the
            // vehicle of the current run.
            BleCalibrateCache.getInstance().init(InitBusiness.getContext())
                    .setCalibrateDataType(vin, 4)
                    .onSave(InitBusiness.getContext());
            notifySuccess();
        }

        @Override
        public void onFail(BleFailure bleFailure) {
            LogUtils.e(this, "\u591a\u6a21\u5757\u84dd\u7259\u6821\u51c6\u5931\u8d25");
            notifyFailure(new QuaririaException(9999, bleFailure.getMessage()));
            TaskScheduler.getInstance().cancel(1400);
        }
    };
    private ReceiveCallback pkiResultListener = new ReceiveCallback() {
        @Override
        public void onReceive(Object iProtocolData, BleWholeProtocol rawData) {
            BlePKIMultiCalibrationResponse blePKIMultiCalibrationResponse = (BlePKIMultiCalibrationResponse) iProtocolData;
            LogUtils.d(this, "\u591a\u6a21\u5757\u84dd\u7259\u6821\u51c6\uff0c\u7ed3\u679c\u4e3a\uff1a" + blePKIMultiCalibrationResponse.getResult());
            // The (byte) cast makes 0xF3 the signed value -13, which is what a byte holding 0xF3
            // compares equal to. 0x3F and 0x5A fit in a byte without a cast.
            switch (blePKIMultiCalibrationResponse.getResult()) {
                case (byte) 0xF3:
                    // 模块蓝牙校准指令成功
                    TaskScheduler.getInstance().cancel(1400);
                    notifySuccess();
                    break;
                case 0x3F:
                    // 模块蓝牙校准指令不执行
                    TaskScheduler.getInstance().cancel(1400);
                    notifyFailure(new QuaririaException(7002));
                    break;
                // Only logs. The timeout task keeps running, so a later response or onTimeout ends
                // the run.
                case 0x5A:
                    LogUtils.d(this, "\u591a\u6a21\u5757\u84dd\u7259\u6821\u51c6\u6307\u4ee4\u5df2\u6536\u5230");
                    break;
                // Any unlisted value ends the run with failure 7002, the same code as 0x3F.
                default:
                    // 模块蓝牙校准指令结果不对
                    LogUtils.e(this, "\u6a21\u5757\u84dd\u7259\u6821\u51c6\u6307\u4ee4\u7ed3\u679c\u4e0d\u5bf9");
                    TaskScheduler.getInstance().cancel(1400);
                    notifyFailure(new QuaririaException(7002));
            }
        }

        @Override
        public void onFail(BleFailure bleFailure) {
            LogUtils.e(this, "\u591a\u6a21\u5757\u84dd\u7259\u6821\u51c6\u5931\u8d25");
            notifyFailure(new QuaririaException(9999, bleFailure.getMessage()));
            TaskScheduler.getInstance().cancel(1400);
        }
    };
    /**
     * Fires when task 1400 was not cancelled in time. It reports 7001, which also clears running
     * so that a new calibration can start.
     */
    private BusinessTask.TimeoutCallback stateListener = new BusinessTask.TimeoutCallback() {
        @Override
        public void onTimeout() {
            notifyFailure(new QuaririaException(7001));
        }
    };

    private BleMultiCalibrator() {
    }

    public static BleMultiCalibrator getInstance() {
        return instance;
    }

    /**
     * Returns 3001 while a run is active. It returns 1 when a precheck or the connection check
     * fails, and callback has then already received onError. It returns 0 once the request has
     * been handed to the sender, and the outcome then comes later through callback.
     */
    public int startCalibration(String vin, QuaririaCallback callback) {
        // A null callback throws before any state changes.
        if (callback == null) {
            throw new IllegalArgumentException("You must set callback");
        }
        LogUtils.d(this, "\u51c6\u5907\u8fdb\u884c\u591a\u6a21\u5757\u84dd\u7259\u6821\u51c6:" + DKString.captchaString(vin));
        if (running) {
            LogUtils.e(this, "\u591a\u6a21\u5757\u84dd\u7259\u6b63\u5728\u6821\u51c6\uff0c\u8bf7\u52ff\u91cd\u590d\u8c03\u7528");
            return 3001;
        }

        this.callback = callback;
        this.vin = vin;
        // running is set before the checks, so each early failure below relies on notifyFailure to
        // clear it again.
        running = true;
        QuaririaException ex = new ConnectionPrecheck()
                .withVin(vin)
                .requireBleSupport()
                .requireBusiness()
                .requireBleOn()
                .validate(InitBusiness.getContext());

        if (null != ex) {
            notifyFailure(ex);
            return 1;

        }

        VehicleConnector vehicleConnector = ConnectionManager.getInstance().get(vin);
        boolean isConnectedVehicle = vehicleConnector.isConnected();

        if (!isConnectedVehicle) {
            notifyFailure(new QuaririaException(4006));
            return 1;

        }

        // The timeout task is scheduled only after both checks pass, so the early returns above
        // leave no task to cancel.
        BusinessTask businessTask = new BusinessTask();
        businessTask.setCallback(stateListener).setTaskId(1400).useDefaultTimeout();
        TaskScheduler.getInstance().schedule(businessTask);

        // A missing property or any policy other than 2 falls back to the plain request. For
        // example, policy 2 sends BlePKIMultiCalibrationRequest, and its answer goes to
        // pkiResultListener.
        QuaririaVehicleProperty vehicleProperty = ConnectionManager.getInstance().get(vin).getVehicleProperty();
        // 判断失败，默认为普通流程
        boolean isPKIProcess = false;
        // 有车辆信息且为PKI流程
        if (vehicleProperty != null && vehicleProperty.getVehicleSecureKeyPolicy() == 2) {
            isPKIProcess = true;
        }
        //多模块蓝牙校准指令
        if (isPKIProcess) {
            BlePKIMultiCalibrationRequest bleMultiCalibrationRequest = new BlePKIMultiCalibrationRequest();
            bleMultiCalibrationRequest.setVin(vin);
            BleDataSender sender = BleTaskFactory.getInstance().get(vin);
            Multiton connectorPool = BleConnectorPool.getInstance();
            // The BLE state comes from the pooled connector for vin, or is null when vin is empty.
            sender.sendToDevice(
                    !TextUtils.isEmpty(vin) ? ((BleBizConnector) connectorPool.get(vin)).getBleState() : null,
                    bleMultiCalibrationRequest,
                    BleMultiCalibrator.this.writeCallback,
                    BleMultiCalibrator.this.pkiResultListener
            );
        } else {
            BleMultiCalibrationRequest bleMultiCalibrationRequest = new BleMultiCalibrationRequest();
            bleMultiCalibrationRequest.setVin(vin);
            BleDataSender sender = BleTaskFactory.getInstance().get(vin);
            Multiton connectorPool = BleConnectorPool.getInstance();
            sender.sendToDevice(
                    !TextUtils.isEmpty(vin) ? ((BleBizConnector) connectorPool.get(vin)).getBleState() : null,
                    bleMultiCalibrationRequest,
                    BleMultiCalibrator.this.writeCallback,
                    BleMultiCalibrator.this.multiResultListener
            );
        }
        return 0;
    }

    /**
     * Clears running first, then uses callback. stoneCallback is used only when callback is null.
     */
    private void notifyFailure(QuaririaException exception) {
        this.running = false;

        if (null != callback) {
            callback.onError(exception);
            return;
        }

        if (null != stoneCallback) {
            stoneCallback.onResult(exception.toVckException());
        }

    }

    private void notifySuccess() {
        this.running = false;
        if (null != callback) {
            callback.onSuccess();
            return;
        }
        if (null != stoneCallback) {
            stoneCallback.onCancel();
        }

    }

}

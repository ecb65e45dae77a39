/*
 * Runs connect-time authentication with a vehicle over Bluetooth. startAuth builds a connect-auth
 * request for the configured VIN and rejects an invalid one at once with code 2017. Otherwise it
 * sends the request through the per-VIN sender from BleTaskFactory, and replies go to a
 * ConnectAuthReceiver bound to this actuator, the VIN and the device. setVehicle and setCallback
 * must come before startAuth. reportAuthEvent records an analytics event for a failed auth.
 */
package com.quariria.key.auth.actuator;

import com.quariria.ares.AnalyticsValue;
import com.quariria.key.ble.bean.send.BlePKIConnectAuthRequest;
import com.quariria.key.ble.transfer.BleDataSender;
import com.quariria.key.business.bean.QuaririaVehicleProperty;
import com.quariria.key.components.dependence.connecttiming.AnalyticsTracker;
import com.quariria.key.components.dependence.bluetooth.ble.callback.WriteCallback;
import com.quariria.key.components.dependence.bluetooth.ble.device.BleDevice2;
import com.quariria.key.components.dependence.ble.core.exception.WriteError;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.factory.BleTaskFactory;
import com.quariria.key.tools.ByteTools;

public final class ConnectAuthActuator {
    private ConnectAuthCallback callback;
    private boolean retryEnabled;
    private QuaririaVehicleProperty vehicle;

    public interface ConnectAuthCallback {
        void onFailure(QuaririaException quaririaException);

        void onRetryRequired(String vin);

        void onAuthSuccess(String vin);
    }

    public ConnectAuthActuator() {
        this.retryEnabled = false;
    }

    /**
     * These static accessors expose private state to ConnectAuthReceiver and other callback
     * classes.
     */
    public static ConnectAuthCallback getCallback(ConnectAuthActuator actuator) {
        return actuator.callback;
    }

    public static boolean isRetryEnabled(ConnectAuthActuator actuator) {
        return actuator.retryEnabled;
    }

    public static QuaririaVehicleProperty getVehicle(ConnectAuthActuator actuator) {
        return actuator.vehicle;
    }

    /**
     * retryEnabled defaults to false from the constructor unless set here.
     */
    public final ConnectAuthActuator setVehicle(QuaririaVehicleProperty vehicle, boolean retryEnabled) {
        this.vehicle = vehicle;
        this.retryEnabled = retryEnabled;
        return this;
    }

    public final ConnectAuthActuator setCallback(ConnectAuthCallback callback2) {
        this.callback = callback2;
        return this;
    }

    public final void startAuth(final BleDevice2 device) {
        LogUtils.i("ConnectAuthActuator", "---------开始连接-身份认证-------");
        // A null vehicle throws here, before any request is built.
        String vin = this.vehicle.getVin();
        BlePKIConnectAuthRequest blePKIConnectAuthRequest = new BlePKIConnectAuthRequest(vin);
        // Validation happens before any Bluetooth traffic, so an invalid request reports 2017
        // synchronously and no sender is looked up.
        if (!blePKIConnectAuthRequest.isValidRequest()) {
            this.callback.onFailure(new QuaririaException(2017));
            return;
        }
        BleDataSender bleDataSender = BleTaskFactory.getInstance().get(vin);
        WriteCallback writeCallback = new WriteCallback() {
            @Override
            public final void onWriteSuccess(int packageIndex, int sum, byte[] justWrite) {
                LogUtils.d("ConnectAuthActuator", "writerAuth onWriteSuccess() current:" + packageIndex + ",total:" + sum + ",justWrite:" + ByteTools.hexBytes2String(justWrite));
            }

            @Override
            public final void onWriteFailure(WriteError exception) {
                LogUtils.d("ConnectAuthActuator", "writerAuth onWriteFailure() exception:" + String.valueOf(exception));
                // Any failed packet write ends the auth with code 3002.
                ConnectAuthActuator.this.callback.onFailure(new QuaririaException(3002));
            }
        };
        bleDataSender.sendToDevice(device, blePKIConnectAuthRequest, writeCallback, new ConnectAuthReceiver(this, vin, device));
    }

    /**
     * The event uses a fixed event id and always carries the auth-failure message, whatever state
     * is passed, with the time taken from the tracker's own clock.
     */
    public static void reportAuthEvent(String vin, int state, int errorCode) {
        AnalyticsTracker.getInstance().track("001014008", new AnalyticsValue().put("vehicle_id", vin).put("state", Integer.valueOf(state)).put("error_code", Integer.valueOf(errorCode)).put("time", Long.valueOf(AnalyticsTracker.getInstance().getCurrentTime())).put("msg", "Auth失败"));
    }

}

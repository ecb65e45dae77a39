/*
 * Handles the vehicle's reply to a connect-auth request. A reply with error code 0x56 triggers a
 * clear-certificate command and, through ReauthCallback, a fresh startAuth. A successful reply
 * reports state 1 and calls onAuthSuccess. Any other reply reports state 0 with its auth result
 * code and fails with that code.
 */
package com.quariria.key.auth.actuator;

import com.quariria.key.cert.ClearCertSender;
import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.recv.BlePKIConnectAuthResponse;
import com.quariria.key.ble.transfer.ReceiveCallback;
import com.quariria.key.components.dependence.bluetooth.ble.device.BleDevice2;
import com.quariria.key.components.dependence.ble.exception.BleFailure;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.exception.QuaririaException;

final class ConnectAuthReceiver implements ReceiveCallback {

    private String vin;
    /**
     * Read by ReauthCallback to restart the check on the same actuator and device.
     */
    public final ConnectAuthActuator actuator;
    public final BleDevice2 device;

    public ConnectAuthReceiver(ConnectAuthActuator connectAuthActuator, String vin, BleDevice2 bleDevice) {
        this.actuator = connectAuthActuator;
        this.vin = vin;
        this.device = bleDevice;
    }

    @Override
    public final void onReceive(Object receive, BleWholeProtocol bleWholeProtocol) {
        BlePKIConnectAuthResponse blePKIConnectAuthResponse = (BlePKIConnectAuthResponse) receive;
        // Checked before isSuccess, so code 0x56 takes this path whatever the success flag says.
        // No analytics event is reported on this path.
        if (blePKIConnectAuthResponse.getErrCode() == 0x56) {
            LogUtils.d("ConnectAuthActuator", "车端:证书已过期或不存在: errorCode, " + blePKIConnectAuthResponse.getErrCode());
            new ClearCertSender().sendClearCert(this.vin, this.device, new ReauthCallback(this));
        } else if (blePKIConnectAuthResponse.isSuccess()) {
            ConnectAuthActuator.reportAuthEvent(this.vin, 1, 0);
            ConnectAuthActuator.getCallback(this.actuator).onAuthSuccess(ConnectAuthActuator.getVehicle(this.actuator).getVin());
        } else {
            ConnectAuthActuator.reportAuthEvent(this.vin, 0, blePKIConnectAuthResponse.getAuthResultCode());
            ConnectAuthActuator.getCallback(this.actuator).onFailure(new QuaririaException(blePKIConnectAuthResponse.getAuthResultCode()));
        }
    }

    @Override
    public final void onFail(BleFailure exception) {
        LogUtils.e("ConnectAuthActuator", "writeAuth onFail:" + exception);
        // Reported for every BLE failure before classification, including those that end in
        // onRetryRequired.
        ConnectAuthActuator.reportAuthEvent(this.vin, 0, exception.getErrorCode());
        // Example: status "11" with the retry flag true gives onFailure(2011), and with it false
        // gives onRetryRequired(vin). A non-retryable status gives 5002, where the activation path
        // uses 1026.
        if (new AuthErrorUtils().isRetryable(exception)) {
            if (ConnectAuthActuator.isRetryEnabled(this.actuator)) {
                ConnectAuthActuator.ConnectAuthCallback callback = ConnectAuthActuator.getCallback(this.actuator);
                new AuthErrorUtils();
                callback.onFailure(AuthErrorUtils.toException(exception));
                return;
            }
            ConnectAuthActuator.getCallback(this.actuator).onRetryRequired(this.vin);
            return;
        }
        ConnectAuthActuator.getCallback(this.actuator).onFailure(new QuaririaException(5002));
    }
}

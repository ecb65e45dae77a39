/*
 * Receives the outcome of the certificate download started by ActivateIssueReceiver. On success it
 * calls ActivateAuthActuator.sendCert with the stored device to deliver the vehicle certificate.
 * On error it fails the listener with a new exception carrying only the original error code.
 */
package com.quariria.key.auth.actuator;

import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.components.dependence.bluetooth.ble.device.BleDevice2;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.exception.QuaririaException;

final class ActivateIssueCallback implements QuaririaCallback {
    private ActivateAuthActuator actuator;
    private BleDevice2 device;

    public ActivateIssueCallback(ActivateAuthActuator activateAuthActuator, BleDevice2 bleDevice) {
        this.actuator = activateAuthActuator;
        this.device = bleDevice;
    }

    @Override
    public final void onSuccess() {
        LogUtils.d("ActivateAuthActuator", "发送证书到板子端......");
        ActivateAuthActuator.sendCert(this.actuator, this.device);
    }

    @Override
    public final void onError(QuaririaException quaririaException) {
        ActivateAuthActuator.getCallback(this.actuator).onFailure(new QuaririaException(quaririaException.errorCode));
    }
}

/*
 * Receives the outcome of delivering the vehicle certificate, the final activation step. Success
 * calls onReady on the actuator's listener. Any error is logged and replaced by code 1026, so the
 * listener never sees the original error code.
 */
package com.quariria.key.auth.actuator;

import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.exception.QuaririaException;

final class ActivateCertCallback implements QuaririaCallback {
    private ActivateAuthActuator actuator;

    public ActivateCertCallback(ActivateAuthActuator activateAuthActuator) {
        this.actuator = activateAuthActuator;
    }

    @Override
    public final void onSuccess() {
        LogUtils.d("ActivateAuthActuator", "发送车端证书成功!");
        ActivateAuthActuator.ActivateAuthCallback callback = ActivateAuthActuator.getCallback(this.actuator);
        ActivateAuthActuator.getVehicle(this.actuator).getVin();
        callback.onReady();
    }

    @Override
    public final void onError(QuaririaException quaririaException) {
        LogUtils.d("ActivateAuthActuator", quaririaException.toString());
        ActivateAuthActuator.getCallback(this.actuator).onFailure(new QuaririaException(1026));
    }
}

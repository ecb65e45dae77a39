/*
 * Continues a connect-auth after the clear-certificate command. On success it reruns startAuth
 * with the receiver's actuator and device. On error it fails the listener with a new exception
 * carrying only the original error code.
 */
package com.quariria.key.auth.actuator;

import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.exception.QuaririaException;

final class ReauthCallback implements QuaririaCallback {

    private ConnectAuthReceiver receiver;

    public ReauthCallback(ConnectAuthReceiver connectAuthReceiver) {
        this.receiver = connectAuthReceiver;
    }

    @Override
    public final void onSuccess() {
        ConnectAuthReceiver connectAuthReceiver = this.receiver;
        connectAuthReceiver.actuator.startAuth(connectAuthReceiver.device);
    }

    @Override
    public final void onError(QuaririaException quaririaException) {
        ConnectAuthActuator.getCallback(this.receiver.actuator).onFailure(new QuaririaException(quaririaException.getErrorCode()));
    }
}

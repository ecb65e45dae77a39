/*
 * Finishes an activation once the last verification step reports back. It logs an analytics event
 * for the result and then resets the vehicle's BLE connection whatever the outcome. On success it
 * installs a new DelayedCallbackThread on the BusinessHandler, with itself as the listener, and
 * reports success through the handler's callback only when that thread times out. On failure it
 * passes the exception straight to the handler's failure path.
 */
package com.quariria.key.business.activate;

import com.quariria.key.business.DelayedCallbackThread;
import com.quariria.key.business.VehicleConnector;
import com.quariria.key.business.workflow.ConnectionManager;
import com.quariria.key.components.dependence.connecttiming.AnalyticsTracker;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.exception.QuaririaException;

/**
 * Handles the result of the final activation step and reports success once the
 * BLE connection has been released.
 */
final class ActivateVerifyListener extends ActivateComponent.ActivateListener
        implements DelayedCallbackThread.OnTimeoutListener {

    private BusinessHandler handler;

    private String vin;

    /**
     * The handler supplies the final callback and holds the delayed thread, and vin selects the
     * connector to reset.
     */
    public ActivateVerifyListener(BusinessHandler handler, String vin) {
        this.handler = handler;
        this.vin = vin;
    }

    @Override
    public void onVerifyComplete(boolean isCallbackSuccess, QuaririaException exception) {
        // The event carries "1" with an empty code on success, or "0" with the exception's code
        // and message on failure, so exception must be non-null whenever isCallbackSuccess is
        // false.
        AnalyticsTracker.getInstance()
                .reportStateEvent("001014003",
                        vin, isCallbackSuccess ? "1" : "0",
                        isCallbackSuccess ? "" : String.valueOf
                                (exception.getErrorCode()),
                        isCallbackSuccess ? "下载真实钥匙成功，车辆激活成功了～"
                                : exception.getErrorMsg());
        if (isCallbackSuccess) {
            LogUtils.d("VehicleActivator", "车辆激活成功了~");
            VehicleConnector connector = ConnectionManager.getInstance()
                    .get(vin);
            // The connection is reset before the delayed thread starts, so success is announced
            // only after both the reset and the wait.
            connector.resetConnection(vin);
            // The thread is stored on the handler so that BusinessHandler.stopDelayedThread can
            // reach it and wake it.
            handler.setDelayedThread(new DelayedCallbackThread());
            handler.getDelayedThread().setListener(this);
            handler.getDelayedThread().start();
        } else {
            VehicleConnector connector = ConnectionManager.getInstance()
                    .get(vin);
            connector.resetConnection(vin);
            handler.failActivate(exception);
        }
    }

    @Override
    public void onTimeout() {
        LogUtils.i("VehicleActivator",
                "ActivateConnectListener onDisConnectResult onSuccess");
        handler.getCallback().onSuccess();
        // Clearing the thread after reporting means a later stopDelayedThread finds nothing to
        // wake.
        handler.setDelayedThread(null);
    }
}

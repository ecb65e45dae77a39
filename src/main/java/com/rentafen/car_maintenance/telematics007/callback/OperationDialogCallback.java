/*
 * Single-method callback, onRefreshStatus, taking no arguments and returning nothing.
 */
package com.rentafen.car_maintenance.telematics007.callback;

public interface OperationDialogCallback {
    void onRefreshStatus();
}

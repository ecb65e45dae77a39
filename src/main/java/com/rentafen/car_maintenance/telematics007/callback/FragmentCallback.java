/*
 * Callback with two argument-free actions, refreshing status and configuring Bluetooth.
 */
package com.rentafen.car_maintenance.telematics007.callback;

public interface FragmentCallback {
    void onRefreshStatus();
    void onConfigBle();
}

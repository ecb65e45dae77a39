/*
 * Empty default handlers for BLE events (state, address, found device, connection with key,
 * messages, error codes), so listeners override only what they need.
 */
package com.quariria.key.compat.stone.business.listener;

import com.quariria.key.business.bean.QuaririaBleDevice;
import com.quariria.key.components.dependence.bluetooth.ble.device.BleDevice2;

public class BleCallbackAdapter {

    public void onState(int state) {
    }

    public void onAddress(String address) {
    }

    public void onDeviceFound(QuaririaBleDevice device) {
    }

    public void onConnected(BleDevice2 connection, String deviceKey) {
    }

    public void onMessage(String tag, String message) {
    }

    public void onError(String tag, int errorCode) {
    }
}

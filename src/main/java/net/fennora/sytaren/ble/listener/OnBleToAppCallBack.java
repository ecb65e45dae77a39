package net.fennora.sytaren.ble.listener;

/** A listener for data the BLE device sends to the app, registered through BleDispatcher.addBleDataListener. */
public interface OnBleToAppCallBack {
}

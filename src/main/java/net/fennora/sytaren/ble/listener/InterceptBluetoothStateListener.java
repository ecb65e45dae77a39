package net.fennora.sytaren.ble.listener;

/** Takes over Bluetooth state changes from the BLE dispatcher while a screen needs them. */
public interface InterceptBluetoothStateListener {
    void onStartBgScan();

    void onBluetoothStateChanged(boolean open);

    void onBindService(boolean success);
}

package com.quariria.key.multi.bluetooth.callback;

import android.bluetooth.le.ScanResult;

/** Events of one slave-module BLE link. */
public interface IBleManagerCallback {
    void onScanResult(ScanResult scanResult, String bluetoothName);

    void onScanFailed(int errorCode);

    /** 4 connected, 5 connect failed, 2 disconnected. */
    void onConnectStateChanged(int status);

    void onNotifyResult(boolean result);

    void onWriteResult(boolean result, byte[] data, String errorMsg);

    void onSetMtuResult(boolean result);

    void onReceiveData(byte[] data);
}

/*
 * Bridges the scanner's finish event to a connect-task callback: it copies the scan result and
 * code into the result object it was given, then passes that same object on.
 */
package com.quariria.key.ble.scan;

import android.bluetooth.le.ScanResult;

final class ScanCompleteAdapter implements SimpleScanner.ScanResultListener {
    private BleConnectTask.ConnectTaskResult result;
    private BleConnectTask.ConnectTaskCallback callback;

    public ScanCompleteAdapter(BleConnectTask.ConnectTaskResult result, BleConnectTask.ConnectTaskCallback callback) {
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void onScanFinished(ScanResult scanResult, int resultCode) {
        result.setScanResult(scanResult);
        result.setErrorCode(resultCode);
        callback.onResult(result);
    }
}

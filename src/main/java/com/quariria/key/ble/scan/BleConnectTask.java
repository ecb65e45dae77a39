/*
 * Starts a scan for one device, identified by pid and MAC address, and returns the outcome through
 * a callback. The result holds an error code and the matched scan result. A missing fine-location
 * permission is reported at once as 1011. Otherwise the scanner runs, and ScanCompleteAdapter
 * fills a fresh result when it finishes.
 */
package com.quariria.key.ble.scan;

import android.Manifest;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.quariria.key.components.implementation.log.LogUtils;

public final class BleConnectTask {
    private final SimpleScanner scanner;
    private final Context appContext;

    public BleConnectTask(Context appContext) {
        this.appContext = appContext;
        this.scanner = new SimpleScanner(appContext);
    }

    public void startScan(String pid, String macAddress, final ConnectTaskCallback callback) {
        ConnectTaskResult connectTaskResult = new ConnectTaskResult();
        // Without the permission, the callback fires synchronously on the caller's thread and no
        // scan starts, so the result carries no scan result.
        if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            connectTaskResult.setErrorCode(1011);
            callback.onResult(connectTaskResult);
            return;
        }

        LogUtils.i("BleScanner", "enter BleScanner start scan");
        ConnectTaskResult result = new ConnectTaskResult();
        // The scanner is created once per task. A second call reuses it and replaces its pid,
        // address and listener.
        scanner.startScan(pid, macAddress, new ScanCompleteAdapter(result, callback));
        LogUtils.i("BleScanner", "exit BleScanner start scan");
    }

    public interface ConnectTaskCallback {
        void onResult(ConnectTaskResult result);
    }

    public final static class ConnectTaskResult {
        private int errorCode;
        private ScanResult scanResult;

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public void setScanResult(ScanResult scanResult) {
            this.scanResult = scanResult;
        }

        public ScanResult getScanResult() {
            return scanResult;
        }
    }
}

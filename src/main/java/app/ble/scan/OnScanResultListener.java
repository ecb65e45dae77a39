/*
 * Callback that receives a BLE ScanResult together with an integer status code.
 */
package app.ble.scan;

import android.bluetooth.le.ScanResult;

public interface OnScanResultListener {
    void onScanResult(int code, ScanResult scanResult);
}

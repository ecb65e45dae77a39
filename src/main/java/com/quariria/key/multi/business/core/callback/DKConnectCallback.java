package com.quariria.key.multi.business.core.callback;

import android.bluetooth.le.ScanResult;

/** Scan and connect steps of a slave module. */
public interface DKConnectCallback {
    void onScanResult(ScanResult result);

    void onScanFailed();

    /** 4 connected, 5 connect failed, 2 disconnected. */
    void onConnectResult(int newState);
}

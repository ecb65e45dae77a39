package net.fennora.sytaren.common.inter;

import java.util.Map;

/**
 * Result of the QR scan: the scanned text, or the parameters read from it.
 */
public interface OnQrScanExecuteListener {
    void onScanCallBack(String result);

    void onScanCallBack(Map<String, String> params);

    /** A car was connected over Bluetooth from the scan page instead of a QR code. */
    default void onBleConnectedCallback(String name, String address) {
    }
}

package net.fennora.sytaren.common.inter;

import java.util.Map;

/**
 * Result of the QR scan: the scanned text, or the parameters read from it.
 */
public interface OnQrScanExecuteListener {
    void onScanCallBack(String result);

    void onScanCallBack(Map<String, String> params);
}

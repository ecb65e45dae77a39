package net.fennora.sytaren.qr;

import net.fennora.sytaren.bluetooth.bean.IDevice;

/** Actions of the scan views (QR and Bluetooth) that their host page handles. */
public interface OnScanActionListener {
    /** The view asks the host page to close. */
    void onFinish();

    /** A device was connected through the Bluetooth scan; the QR view never reports this. */
    default void onBleConnected(IDevice device) {
    }
}

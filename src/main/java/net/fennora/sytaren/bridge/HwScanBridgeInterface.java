package net.fennora.sytaren.bridge;

import android.graphics.Bitmap;

/** QR code pictures made by the scan kit, when the host provides it. */
public interface HwScanBridgeInterface {
    Bitmap buildQrBitmap(String content, int width, int height);

    void release();
}

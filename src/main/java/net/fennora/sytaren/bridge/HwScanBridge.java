/*
 * Lazily created singleton that forwards QR bitmap creation to a reflectively loaded
 * HwScanBridgeImpl; buildQrBitmap returns null when no implementation was loaded. release releases
 * and drops the implementation and clears the singleton, so the next getImpl builds a new bridge
 * and loads the class again. Callers still holding the old reference get null bitmaps.
 */
package net.fennora.sytaren.bridge;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import net.fennora.sytaren.utils.L;

public class HwScanBridge implements HwScanBridgeInterface {

    private static final String TAG = "HwScanBridge";

    private HwScanBridgeInterface mImpl;
    private static HwScanBridgeInterface sInstance;

    private HwScanBridge() {
        // The name is built from the runtime class, giving
        // "net.fennora.sytaren.bridge.HwScanBridgeImpl".
        final String NAME = String.format("%sImpl", getClass().getName());
        try {
            // Any failure, including a missing class or a failed cast, is logged and leaves mImpl
            // null, and both methods then fall back.
            mImpl = (HwScanBridgeInterface) Class.forName(NAME).newInstance();
        } catch (Exception e) {
            L.e(TAG, String.format("not support %s", NAME));
        }
    }

    @NonNull
    public static HwScanBridgeInterface getImpl() {
        if (sInstance == null) {
            synchronized (HwScanBridge.class) {
                if (sInstance == null) {
                    sInstance = new HwScanBridge();
                }
            }
        }
        return sInstance;
    }

    @Override
    public Bitmap buildQrBitmap(String content, int width, int height) {
        return mImpl != null ? mImpl.buildQrBitmap(content, width, height) : null;
    }

    @Override
    public void release() {
        if (null != mImpl) {
            mImpl.release();
            mImpl = null;
        }
        sInstance = null;
    }

}

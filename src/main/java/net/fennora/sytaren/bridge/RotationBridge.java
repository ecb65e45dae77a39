/*
 * Gives callers one lazily created bridge for phone rotation callbacks. Its constructor uses
 * reflection to load the class named after itself plus the Impl suffix. Each method forwards to
 * that instance only when loading succeeded, so without it the calls do nothing.
 */
package net.fennora.sytaren.bridge;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.utils.L;

public class RotationBridge implements RotationBridgeInterface {

    private static final String TAG = "BuildConfigBridge";
    private static RotationBridgeInterface sInstance;
    private RotationBridgeInterface mImpl;

    public static RotationBridgeInterface getImpl() {
        if (sInstance == null) {
            synchronized (RotationBridge.class) {
                if (sInstance == null) {
                    sInstance = new RotationBridge();
                }
            }
        }
        return sInstance;
    }

    private RotationBridge() {
        // For this class the name resolves to net.fennora.sytaren.bridge.RotationBridgeImpl.
        // Loading needs a public no-argument constructor, and any failure leaves mImpl null.
        String className = String.format("%sImpl", getClass().getName());
        try {
            mImpl = (RotationBridgeInterface) Class.forName(className).newInstance();
        } catch (Exception ignored) {
            L.e(TAG, String.format("not support %s", className));
        }
    }

    @Override
    public void addPhoneRotationChangedCallback(@NonNull Context context, @NonNull OnPhoneRotationChangedCallback callback) {
        if (mImpl != null) {
            mImpl.addPhoneRotationChangedCallback(context, callback);
        }
    }

    @Override
    public void removePhoneRotationChangedCallback(@NonNull OnPhoneRotationChangedCallback callback) {
        if (mImpl != null) {
            mImpl.removePhoneRotationChangedCallback(callback);
        }
    }
}

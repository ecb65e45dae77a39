package net.fennora.sytaren.bridge;

import net.fennora.sytaren.common.HttpResponseCallback;

import net.fennora.sytaren.utils.L;

/**
 * Lazy singleton that forwards to the class named this class's name plus "Impl", loaded by
 * reflection; without it every call does nothing.
 */
public class PsnBridge implements PsnBridgeInterface {

    private static final String TAG = "PsnBridge";
    private static PsnBridge sInstance;
    private PsnBridgeInterface mImpl;

    public static PsnBridge getImpl() {
        if (sInstance == null) {
            synchronized (PsnBridge.class) {
                if (sInstance == null) {
                    sInstance = new PsnBridge();
                }
            }
        }
        return sInstance;
    }

    private PsnBridge() {
        String className = String.format("%sImpl", getClass().getName());
        try {
            mImpl = (PsnBridgeInterface) Class.forName(className).newInstance();
        } catch (Exception ignored) {
            L.e(TAG, String.format("not support %s", className));
        }
    }

    @Override
    public HttpResponseCallback getCallback() {
        return mImpl != null ? mImpl.getCallback() : null;
    }
}

package net.fennora.sytaren.bridge;

import net.fennora.sytaren.common.inter.StandardOnActionListener;

import net.fennora.sytaren.utils.L;

/**
 * Lazy singleton that forwards to the class named this class's name plus "Impl", loaded by
 * reflection; without it every call does nothing.
 */
public class DialogBridge implements DialogBridgeInterface {

    private static final String TAG = "DialogBridge";
    private static DialogBridge sInstance;
    private DialogBridgeInterface mImpl;

    public static DialogBridge getImpl() {
        if (sInstance == null) {
            synchronized (DialogBridge.class) {
                if (sInstance == null) {
                    sInstance = new DialogBridge();
                }
            }
        }
        return sInstance;
    }

    private DialogBridge() {
        String className = String.format("%sImpl", getClass().getName());
        try {
            mImpl = (DialogBridgeInterface) Class.forName(className).newInstance();
        } catch (Exception ignored) {
            L.e(TAG, String.format("not support %s", className));
        }
    }

    @Override
    public boolean showPermissionDialog(String title, String content, StandardOnActionListener listener) {
        return mImpl != null ? mImpl.showPermissionDialog(title, content, listener) : false;
    }
}

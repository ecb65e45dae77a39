package net.fennora.sytaren.bridge;

import android.content.Context;
import net.fennora.sytaren.common.home.IHomeType;

import net.fennora.sytaren.utils.L;

/**
 * Lazy singleton that forwards to the class named this class's name plus "Impl", loaded by
 * reflection; without it every call does nothing.
 */
public class HomeCardBridge implements HomeCardBridgeInterface {

    private static final String TAG = "HomeCardBridge";
    private static HomeCardBridge sInstance;
    private HomeCardBridgeInterface mImpl;

    public static HomeCardBridge getImpl() {
        if (sInstance == null) {
            synchronized (HomeCardBridge.class) {
                if (sInstance == null) {
                    sInstance = new HomeCardBridge();
                }
            }
        }
        return sInstance;
    }

    private HomeCardBridge() {
        String className = String.format("%sImpl", getClass().getName());
        try {
            mImpl = (HomeCardBridgeInterface) Class.forName(className).newInstance();
        } catch (Exception ignored) {
            L.e(TAG, String.format("not support %s", className));
        }
    }

    @Override
    public Object createCard(Context context, IHomeType type) {
        return mImpl != null ? mImpl.createCard(context, type) : null;
    }
}

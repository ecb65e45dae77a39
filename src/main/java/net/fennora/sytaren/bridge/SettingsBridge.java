package net.fennora.sytaren.bridge;


import net.fennora.sytaren.utils.L;

/**
 * Lazy singleton that forwards to the class named this class's name plus "Impl", loaded by
 * reflection; without it every call does nothing.
 */
public class SettingsBridge implements SettingsBridgeInterface {

    private static final String TAG = "SettingsBridge";
    private static SettingsBridge sInstance;
    private SettingsBridgeInterface mImpl;

    public static SettingsBridge getImpl() {
        if (sInstance == null) {
            synchronized (SettingsBridge.class) {
                if (sInstance == null) {
                    sInstance = new SettingsBridge();
                }
            }
        }
        return sInstance;
    }

    private SettingsBridge() {
        String className = String.format("%sImpl", getClass().getName());
        try {
            mImpl = (SettingsBridgeInterface) Class.forName(className).newInstance();
        } catch (Exception ignored) {
            L.e(TAG, String.format("not support %s", className));
        }
    }

    @Override
    public void onShowFloatButtonSettingChanged(boolean show) {
        if (mImpl != null) {
            mImpl.onShowFloatButtonSettingChanged(show);
        }
    }
}

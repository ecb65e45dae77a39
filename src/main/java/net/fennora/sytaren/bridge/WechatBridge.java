package net.fennora.sytaren.bridge;

import net.fennora.sytaren.utils.L;

/**
 * Lazy singleton that forwards to the class named this class's name plus "Impl", loaded by
 * reflection; without it every call answers the idle default.
 */
public class WechatBridge implements WechatBridgeInterface {

    private static final String TAG = "WechatBridge";
    private static volatile WechatBridge sInstance;
    private WechatBridgeInterface mImpl;

    public static WechatBridge getImpl() {
        if (sInstance == null) {
            synchronized (WechatBridge.class) {
                if (sInstance == null) {
                    sInstance = new WechatBridge();
                }
            }
        }
        return sInstance;
    }

    private WechatBridge() {
        String className = String.format("%sImpl", getClass().getName());
        try {
            mImpl = (WechatBridgeInterface) Class.forName(className).newInstance();
        } catch (Exception ignored) {
            L.e(TAG, String.format("not support %s", className));
        }
    }

    @Override
    public int getSendMsgType() {
        if (mImpl != null) {
            return mImpl.getSendMsgType();
        }
        return 0;
    }
}

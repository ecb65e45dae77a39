package net.fennora.sytaren.bridge;


import net.fennora.sytaren.utils.L;

/**
 * Lazy singleton that forwards to the class named this class's name plus "Impl", loaded by
 * reflection; without it every call does nothing.
 */
public class PackageServiceBridge implements PackageServiceBridgeInterface {

    private static final String TAG = "PackageServiceBridge";
    private static PackageServiceBridge sInstance;
    private PackageServiceBridgeInterface mImpl;

    public static PackageServiceBridge getImpl() {
        if (sInstance == null) {
            synchronized (PackageServiceBridge.class) {
                if (sInstance == null) {
                    sInstance = new PackageServiceBridge();
                }
            }
        }
        return sInstance;
    }

    private PackageServiceBridge() {
        String className = String.format("%sImpl", getClass().getName());
        try {
            mImpl = (PackageServiceBridgeInterface) Class.forName(className).newInstance();
        } catch (Exception ignored) {
            L.e(TAG, String.format("not support %s", className));
        }
    }

    @Override
    public void checkRV20Update() {
        if (mImpl != null) {
            mImpl.checkRV20Update();
        }
    }

    @Override
    public void checkRV10Update() {
        if (mImpl != null) {
            mImpl.checkRV10Update();
        }
    }

    @Override
    public void checkEcUpdate(boolean manual) {
        if (mImpl != null) {
            mImpl.checkEcUpdate(manual);
        }
    }

    @Override
    public void startSocketService() {
        if (mImpl != null) {
            mImpl.startSocketService();
        }
    }

    @Override
    public void bindSocketService() {
        if (mImpl != null) {
            mImpl.bindSocketService();
        }
    }

    @Override
    public void unbindSocketService() {
        if (mImpl != null) {
            mImpl.unbindSocketService();
        }
    }

    @Override
    public void stopSocketService() {
        if (mImpl != null) {
            mImpl.stopSocketService();
        }
    }

    @Override
    public void unbindPackageService() {
        if (mImpl != null) {
            mImpl.unbindPackageService();
        }
    }

    @Override
    public void bindPackageService() {
        if (mImpl != null) {
            mImpl.bindPackageService();
        }
    }
}

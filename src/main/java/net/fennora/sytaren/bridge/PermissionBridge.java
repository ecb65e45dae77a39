/*
 * Forwards mirror projection permission calls to an implementation class loaded by reflection. The
 * single instance is created lazily with double-checked locking. If that class cannot be loaded or
 * instantiated, each forwarded call does nothing and isRequestMirrorProjection returns false.
 */
package net.fennora.sytaren.bridge;

import androidx.activity.result.ActivityResult;

import net.fennora.sytaren.utils.L;

public class PermissionBridge implements PermissionBridgeInterface {

    private static final String TAG = "PermissionBridge";

    private PermissionBridgeInterface mImpl;

    private static PermissionBridge sInstance;

    public static PermissionBridge getImpl() {
        if (sInstance == null) {
            synchronized (PermissionBridge.class) {
                if (sInstance == null) {
                    sInstance = new PermissionBridge();
                }
            }
        }
        return sInstance;
    }

    private PermissionBridge() {
        // The implementation's name is this class's full name plus Impl, for example
        // net.fennora.sytaren.bridge.PermissionBridgeImpl; any failure is caught and only logged,
        // which leaves mImpl null.
        String className = String.format("%sImpl", this.getClass().getName());
        try {
            mImpl = (PermissionBridgeInterface) Class.forName(className).newInstance();
        } catch (Exception ignore) {
            L.e(TAG, String.format("not support %s", className));
        }
    }

    @Override
    public void onReadyRequestPermission() {
        if (mImpl != null) {
            mImpl.onReadyRequestPermission();
        }
    }

    @Override
    public boolean isRequestMirrorProjection() {
        if (mImpl != null) {
            return mImpl.isRequestMirrorProjection();
        }
        return false;
    }


    @Override
    public void requestMirrorProjectionPermission() {
        if (mImpl != null) {
            mImpl.requestMirrorProjectionPermission();
        }
    }



    @Override
    public void startMirrorProjectionPermission(ActivityResult result) {
        if (mImpl != null) {
            mImpl.startMirrorProjectionPermission(result);
        }
    }

    /**
     * Has an empty body and is not forwarded to mImpl.
     */
    @Override
    public void onHandleMediaProjectionPermission(boolean success) {
    }
}

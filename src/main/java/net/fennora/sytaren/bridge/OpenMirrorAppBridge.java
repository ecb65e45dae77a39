/*
 * Singleton forwarder for the mirror-app operations of OpenMirrorAppBridgeInterface, all passed to
 * a reflectively loaded OpenMirrorAppBridgeImpl. The implementation is loaded once, in the private
 * constructor. If loading fails, every method becomes a silent no-op, and callers get no error and
 * no signal that nothing happened. No method here clears sInstance, so the loaded implementation
 * lives as long as the class does.
 */
package net.fennora.sytaren.bridge;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.utils.L;

public class OpenMirrorAppBridge implements OpenMirrorAppBridgeInterface {

    private static final String TAG = "OpenMirrorAppBridge";

    private OpenMirrorAppBridgeInterface mImpl;
    private static OpenMirrorAppBridgeInterface sInstance;

    /**
     * The name is built from the runtime class, giving
     * "net.fennora.sytaren.bridge.OpenMirrorAppBridgeImpl"; any load failure is only logged.
     */
    private OpenMirrorAppBridge() {
        final String NAME = String.format("%sImpl", getClass().getName());
        try {
            mImpl = (OpenMirrorAppBridgeInterface) Class.forName(NAME).newInstance();
        } catch (Exception e) {
            L.e(TAG, String.format("not support %s", NAME));
        }
    }

    /**
     * Lazy creation with a second null check under the lock, so racing first calls don't build two
     * instances.
     */
    public static OpenMirrorAppBridgeInterface getImpl() {
        if (null == sInstance) {
            synchronized (OpenMirrorAppBridge.class) {
                if (null == sInstance) {
                    sInstance = new OpenMirrorAppBridge();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void callbackMirrorAppLaunch(@NonNull String packageName) {
        if (null != mImpl) {
            mImpl.callbackMirrorAppLaunch(packageName);
        }
    }

    @Override
    public void callbackTwinSpaceAppLaunch(@NonNull String packageName) {
        if (null != mImpl) {
            mImpl.callbackTwinSpaceAppLaunch(packageName);
        }
    }

    @Override
    public void checkShowMirrorControlToast() {
        if (null != mImpl) {
            mImpl.checkShowMirrorControlToast();
        }
    }

    @Override
    public void moveAppToBack(String packageName, Activity activity) {
        // The package name and activity go straight to the implementation; this bridge keeps none
        // of its arguments.
        if (null != mImpl) {
            mImpl.moveAppToBack(packageName, activity);
        }
    }

    @Override
    public void openMirror(Context context) {
        if (null != mImpl) {
            mImpl.openMirror(context);
        }
    }

    @Override
    public void openMirrorApp(Context context, String packageName) {
        if (null != mImpl) {
            mImpl.openMirrorApp(context, packageName);
        }
    }

    @Override
    public void setAppStatusCallback(@Nullable OnAppStatusCallback callback) {
        // A null callback is passed through as it is; what it means is left to the implementation.
        if (null != mImpl) {
            mImpl.setAppStatusCallback(callback);
        }
    }

    @Override
    public void setShowMirrorControlToast(boolean mirrorControlToast) {
        if (null != mImpl) {
            mImpl.setShowMirrorControlToast(mirrorControlToast);
        }
    }

    @Override
    public void status(String packageName) {
        if (null != mImpl) {
            mImpl.status(packageName);
        }
    }

    @Override
    public void toPhoneLauncher() {
        if (null != mImpl) {
            mImpl.toPhoneLauncher();
        }
    }
}

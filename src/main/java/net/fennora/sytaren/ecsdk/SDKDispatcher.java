package net.fennora.sytaren.ecsdk;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.fennora.sytaren.ecsdk.impl.FirstInitCallBack;
import net.fennora.sytaren.utils.L;

/**
 * The SDK's first initialisation, which checks its licence key with the licence service. No such
 * service is reachable from this build, so the key never validates: every attempt reports failure
 * and the key counts as expired.
 */
public class SDKDispatcher {

    private static final String TAG = "SDKDispatcher";
    private static final SDKDispatcher INSTANCE = new SDKDispatcher();
    private final List<FirstInitCallBack> callbacks = new CopyOnWriteArrayList<>();

    public static SDKDispatcher getDispatcher() {
        return INSTANCE;
    }

    public void firstInit(@NonNull FirstInitCallBack callBack) {
        if (!callbacks.contains(callBack)) {
            callbacks.add(callBack);
        }
        callBack.onFirstShowLoading();
        L.w(TAG, "firstInit: licence key refused");
        for (FirstInitCallBack c : callbacks) {
            c.onInitFail();
        }
    }

    public boolean isKeyExpired() {
        return true;
    }

    public void remove(@NonNull FirstInitCallBack callBack) {
        callbacks.remove(callBack);
    }
}

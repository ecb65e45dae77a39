/*
 * Static holder for the one VirtualToastLayer that new toasts are bound to. initVirtualToastLayer
 * stores the layer, create builds toasts through their public constructor that takes it, and
 * destroy clears it.
 */
package net.fennora.sytaren.common.dialog;

import android.os.Looper;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Constructor;

import net.fennora.sytaren.utils.L;

public class VirtualToastFactory {

    @Nullable
    private static VirtualToastLayer layer = null;

    private VirtualToastFactory() {
        throw new RuntimeException("can not create instance");
    }

    public static void initVirtualToastLayer(VirtualToastLayer toastLayer) {
        layer = toastLayer;
    }

    @MainThread
    public static <T extends VirtualBaseToast> T create(@NonNull Class<T> virtualToastClass) {
        L.p(TAG, "create VirtualBaseToast virtualToastClass:" + virtualToastClass);
        try {
            if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
                L.e(TAG, new VirtualShowNoMainThreadException("create must on thread main"));
                return null;
            }
            if (layer == null) {
                L.e(TAG, new NullPointerException("sToastLayer null"));
                return null;
            }

            Constructor<T> constructor = virtualToastClass.getConstructor(VirtualToastLayer.class);
            constructor.setAccessible(true);
            return constructor.newInstance(layer);
        } catch (Throwable throwable) {
            L.e(TAG, throwable);
            return null;
        }
    }

    /**
     * destroy it.
     */
    public static void destroy() {
        // After this, create returns null until a layer is registered again.
        layer = null;
    }

    private static final String TAG = "VirtualToastFactory";

}

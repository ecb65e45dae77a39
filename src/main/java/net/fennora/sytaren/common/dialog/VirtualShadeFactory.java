/*
 * Static access point for one registered VirtualShadeLayer. initLayer stores the layer, create
 * builds shades bound to it, and dismissAll and getTopDialog forward to it. destroy clears the
 * layer, after which those calls return null or do nothing.
 */
package net.fennora.sytaren.common.dialog;

import android.os.Looper;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Constructor;

import net.fennora.sytaren.utils.L;

public class VirtualShadeFactory {

    @Nullable
    private static VirtualShadeLayer layer = null;

    /**
     * Throwing keeps the class static-only, even when it is instantiated by reflection.
     */
    private VirtualShadeFactory() {
        throw new RuntimeException("can not create instance");
    }

    public static void initLayer(VirtualShadeLayer toastLayer) {
        layer = toastLayer;
    }

    @MainThread
    public static <T extends VirtualBaseShade> T create(@NonNull Class<T> virtualShadeClass) {
        L.p(TAG, "create VirtualBaseShade virtualShadeClass:" + virtualShadeClass);
        try {
            if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
                L.e(TAG, new VirtualShowNoMainThreadException("create must on thread main"));
                return null;
            }
            if (layer == null) {
                L.e(TAG, new NullPointerException("sLayer null"));
                return null;
            }

            Constructor<T> constructor = virtualShadeClass.getConstructor(VirtualShadeLayer.class);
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
        layer = null;
    }

    public static void dismissAll() {
        if (layer != null) {
            layer.dismissAll();
        }
    }

    /**
     * 获取最上层的虚拟 Dialog。
     *
     * @return 当前最上层的虚拟 Dialog
     */
    @Nullable
    public static VirtualBaseShade getTopDialog() {
        if (layer != null) {
            return layer.getStackTop();
        }
        return null;
    }

    private static final String TAG = "VirtualToastFactory";

}

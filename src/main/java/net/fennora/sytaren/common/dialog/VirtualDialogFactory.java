/*
 * Static factory that builds dialogs on one shared VirtualDialogLayer. initVirtualDialogLayer must
 * run before create, and destroy clears the layer. create finds the class's public constructor
 * taking the layer and invokes it. It then calls onCreate and applies the phone theme;
 * createMapDialog applies the map theme. On the wrong thread, with no layer, or on any thrown
 * error, the methods log and return null instead of throwing.
 */
package net.fennora.sytaren.common.dialog;

import android.os.Looper;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Constructor;

import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;

public class VirtualDialogFactory {
    @Nullable
    private static VirtualDialogLayer dialogLayer;

    /**
     * Blocks instantiation, even through reflection.
     */
    private VirtualDialogFactory() {
        throw new RuntimeException("can not create instance");
    }

    @SuppressWarnings({"unchecked", "unused"})
    @MainThread
    public static <T extends VirtualBaseDialog> T create(@NonNull Class<T> virtualDialogClass) {
        String TAG = "VirtualDialogFactory";
        L.ps(TAG, "create VirtualBaseDialog virtualDialogClass:" + virtualDialogClass);
        try {
            // Compares the main looper's thread with the current one; off the main thread the
            // result is null.
            if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
                Throwable throwable = new VirtualShowNoMainThreadException("create must on thread main");
                L.e(TAG, throwable);
                return null;
            }
            if (dialogLayer == null) {
                Throwable throwable = new NullPointerException("sDialogLayer null");
                L.e(TAG, throwable);
                return null;
            }

            // getConstructor finds only a public constructor taking exactly one
            // VirtualDialogLayer. A class without one throws NoSuchMethodException, which is
            // caught, and the result is null.
            Constructor<T> c = virtualDialogClass.getConstructor(VirtualDialogLayer.class);
            c.setAccessible(true);
            T d = c.newInstance(dialogLayer);
            // onCreate must come first because onThemeChanged in subclasses such as StandardDialog
            // styles views that onCreate inflates.
            d.onCreate();
            d.onThemeChanged(ThemeManager.get().getPhoneTheme());
            return d;
        } catch (Throwable throwable) {
            L.e(TAG, throwable);
        }

        return null;
    }

    @SuppressWarnings({"unchecked", "unused"})
    @MainThread
    public static <T extends VirtualBaseDialog> T createMapDialog(@NonNull Class<T> virtualDialogClass) {
        String TAG = "VirtualDialogFactory";
        L.ps(TAG, "create VirtualBaseDialog virtualDialogClass:" + virtualDialogClass);
        try {
            if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
                Throwable throwable = new VirtualShowNoMainThreadException("create must on thread main");
                L.e(TAG, throwable);
                return null;
            }
            if (dialogLayer == null) {
                Throwable throwable = new NullPointerException("sDialogLayer null");
                L.e(TAG, throwable);
                return null;
            }

            Constructor<T> c = virtualDialogClass.getConstructor(VirtualDialogLayer.class);
            c.setAccessible(true);
            T d = c.newInstance(dialogLayer);
            d.onCreate();
            // The only difference from create: the dialog starts with the map theme instead of the
            // phone theme.
            d.onThemeChanged(ThemeManager.get().getMapTheme());
            return d;
        } catch (Throwable throwable) {
            L.e(TAG, throwable);
        }

        return null;
    }

    /**
     * Returns null if create fails; otherwise the message and listener are set.
     */
    public static RequestPermissionDialog createRequestPermissionDialog(String message, RequestPermissionDialog.OnActionListener onActionListener) {
        RequestPermissionDialog dialog =  create(RequestPermissionDialog.class);
        if (dialog  != null) {
            dialog.setContent(message);
            dialog.setActionListener(onActionListener);
            return dialog;
        }
        return null;
    }

    /**
     * Later create calls return null until initVirtualDialogLayer runs again.
     */
    public static void destroy() {
        dialogLayer = null;
    }

    public static void initVirtualDialogLayer(VirtualDialogLayer dialogLayer) {
        VirtualDialogFactory.dialogLayer = dialogLayer;
    }
}

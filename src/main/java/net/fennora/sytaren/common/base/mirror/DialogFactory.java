/*
 * Creates mirror dialogs and toasts reflectively and places them in one of several static
 * containers: car, phone or virtual-map. Each container is set through its setter and cleared by
 * the matching destroy method. Each create call picks a container, builds the requested class
 * through a constructor that takes that container, and calls its onCreate. Dialogs that implement
 * OnThemeChangedListener also receive the current theme. Creation must run on the main thread, and
 * every failure returns null instead of throwing. Context-taking methods send Activity contexts to
 * the phone containers and all other contexts, including null, to the car containers, falling back
 * to phone when no car container is set.
 */
package net.fennora.sytaren.common.base.mirror;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Constructor;

import net.fennora.sytaren.common.dialog.VirtualShowNoMainThreadException;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;

public class DialogFactory {
    /**
     * Each container is null until its setter runs and again after its destroy method, and a
     * create call that reaches a null container returns null.
     */
    @Nullable
    private static DialogContainer carDialogContainer;
    @Nullable
    private static DialogContainer phoneDialogContainer;
    @Nullable
    private static ToastContainer carToastContainer;
    @Nullable
    private static ToastContainer phoneToastContainer;
    @Nullable
    private static DialogContainer virtualMapDialogContainer;
    @Nullable
    private static ToastContainer virtualMapToastContainer;

    /**
     * Throws even when invoked reflectively, so the class is only usable through its static
     * members.
     */
    private DialogFactory() {
        throw new RuntimeException("can not create instance");
    }

    /**
     * Returns the new dialog, or null when called off the main thread, when the container is null,
     * or when any Throwable escapes constructor lookup, construction, onCreate or the theme
     * callback, since the catch takes Errors as well as Exceptions.
     */
    @MainThread
    @Nullable
    private static <T extends MirrorDialog> T createDialogInstance(@Nullable DialogContainer dialogContainer,
                                                                   @NonNull Class<T> clazz,
                                                                   @NonNull Theme theme) {
        Throwable throwable = null;
        // Compares the main looper's thread with the caller's thread rather than checking a flag,
        // so this works from any call site.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throwable = new VirtualShowNoMainThreadException("create must on thread main");
        } else if (dialogContainer != null) {
            try {
                L.ps("MirrorLayerFactory", "createDialog() container: " + dialogContainer + " class:" + clazz);
                // The dialog class must declare a constructor taking exactly one DialogContainer;
                // getDeclaredConstructor also finds non-public ones, and setAccessible lets a
                // private one be called.
                Constructor<T> constructor = clazz.getDeclaredConstructor(DialogContainer.class);
                constructor.setAccessible(true);
                T dialog = constructor.newInstance(dialogContainer);
                // onCreate runs before the initial theme is pushed, so views built there receive
                // the theme only afterwards.
                dialog.onCreate();
                // Only dialogs implementing the listener interface get the initial theme here;
                // others get none from this factory.
                if (dialog instanceof OnThemeChangedListener) {
                    ((OnThemeChangedListener) dialog).onThemeChanged(theme);
                }
                return dialog;
            } catch (Throwable t) {
                throwable = t;
            }
        } else {
            throwable = new NullPointerException("dialogContainer null");
        }
        // Every path that reaches this line has set throwable, so it is never null here.
        L.e("MirrorLayerFactory", throwable);
        return null;
    }


    @MainThread
    @Nullable
    private static <T extends MirrorToast> T createToastInstance(@Nullable ToastContainer toastContainer, @NonNull Class<T> clazz) {
        Throwable throwable = null;
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throwable = new VirtualShowNoMainThreadException("create must on thread main");
        } else if (toastContainer != null) {
            try {
                L.p("MirrorLayerFactory", "createToast() container: " + toastContainer + " class:" + clazz);
                // Unlike the dialog path, getConstructor only finds a public constructor taking
                // ToastContainer, and no theme is applied.
                Constructor<T> constructor = clazz.getConstructor(ToastContainer.class);
                constructor.setAccessible(true);
                T mirrorToast = constructor.newInstance(toastContainer);
                mirrorToast.onCreate();
                return mirrorToast;
            } catch (Throwable t) {
                throwable = t;
            }
        } else {
            throwable = new NullPointerException("toastContainer null");
        }
        L.e("MirrorLayerFactory", throwable);
        return null;
    }

    /**
     * Always uses the car container whatever the context; the context only chooses the theme.
     */
    @MainThread
    @Nullable
    public static <T extends MirrorDialog> T createCarDialog(@Nullable Context context, @NonNull Class<T> clazz) {
        return createDialogInstance(carDialogContainer, clazz, ThemeManager.get().getTheme(context));
    }

    @MainThread
    @Nullable
    public static <T extends MirrorDialog> T createCarDialog(@NonNull Class<T> clazz) {
        return createDialogInstance(carDialogContainer, clazz, ThemeManager.get().getTheme());
    }

    @MainThread
    @Nullable
    public static <T extends MirrorToast> T createCarToast(@NonNull Class<T> clazz) {
        // Returns early on a missing car container, so the null-container branch of
        // createToastInstance is not reached.
        if (carToastContainer == null) {
            L.w("MirrorLayerFactory", "sCarToastContainer is null");
            return null;
        }
        return createToastInstance(carToastContainer, clazz);
    }

    /**
     * Routing: an Activity context picks the phone container. Any other context, including null,
     * picks the car container if one is set and the phone container otherwise. For example,
     * createDialog(null, X) uses car when both are set and phone after destroyByCar.
     */
    @MainThread
    @Nullable
    public static <T extends MirrorDialog> T createDialog(@Nullable Context context, @NonNull Class<T> clazz) {
        DialogContainer dialogContainer;
        if (context instanceof Activity || carDialogContainer == null) {
            dialogContainer = phoneDialogContainer;
        } else {
            dialogContainer = carDialogContainer;
        }
        return createDialogInstance(dialogContainer, clazz, ThemeManager.get().getTheme(context));
    }

    @MainThread
    @Nullable
    public static <T extends MirrorDialog> T createDialog(@NonNull Class<T> clazz) {
        return createDialog(null, clazz);
    }

    @Nullable
    @MainThread
    public static <T extends MirrorDialog> T createMapDialog(@NonNull Class<T> clazz) {
        return createDialogInstance(null, clazz, ThemeManager.get().getMapTheme());
    }

    @MainThread
    @Nullable
    public static <T extends MirrorDialog> T createPhoneDialog(@NonNull Class<T> clazz) {
        return createDialogInstance(phoneDialogContainer, clazz, ThemeManager.get().getTheme());
    }

    @MainThread
    @Nullable
    public static <T extends MirrorToast> T createPhoneToast(@NonNull Class<T> clazz) {
        return createToastInstance(phoneToastContainer, clazz);
    }

    @MainThread
    @Nullable
    public static <T extends MirrorToast> T createToast(@Nullable Context context, @NonNull Class<T> clazz) {
        ToastContainer toastContainer;
        if (context instanceof Activity || carToastContainer == null) {
            toastContainer = phoneToastContainer;
        } else {
            toastContainer = carToastContainer;
        }
        return createToastInstance(toastContainer, clazz);
    }

    @MainThread
    @Nullable
    public static <T extends MirrorToast> T createToast(@NonNull Class<T> clazz) {
        return createToast(null, clazz);
    }

    /**
     * With no virtual-map container, returns null directly without going through
     * createDialogInstance.
     */
    @MainThread
    @Nullable
    public static <T extends MirrorDialog> T createVirtualMapDialog(@NonNull Class<T> clazz) {
        if (virtualMapDialogContainer != null) {
            return createDialogInstance(virtualMapDialogContainer, clazz, ThemeManager.get().getTheme());
        } else {
            return null;
        }
    }

    @MainThread
    @Nullable
    public static <T extends MirrorToast> T createVirtualMapToast(@NonNull Class<T> clazz) {
        if (virtualMapToastContainer != null) {
            return createToastInstance(virtualMapToastContainer, clazz);
        } else {
            return null;
        }
    }

    /**
     * Dismisses the open car dialogs and toast before dropping the references. Afterwards car-only
     * creates return null, and context-routed creates fall back to phone.
     */
    public static void destroyByCar() {
        if (carDialogContainer != null) {
            carDialogContainer.dismissAll();
            carDialogContainer = null;
        }
        if (carToastContainer != null) {
            carToastContainer.dismiss();
            carToastContainer = null;
        }
    }

    public static void destroyByPhone() {
        if (phoneDialogContainer != null) {
            phoneDialogContainer.dismissAll();
            phoneDialogContainer = null;
        }
        if (phoneToastContainer != null) {
            phoneToastContainer.dismiss();
            phoneToastContainer = null;
        }
    }

    public static void destroyByVirtualMap() {
        if (virtualMapToastContainer != null) {
            virtualMapToastContainer.dismiss();
            virtualMapToastContainer = null;
        }
        if (virtualMapDialogContainer != null) {
            virtualMapDialogContainer.dismissAll();
            virtualMapDialogContainer = null;
        }
    }

    public static void dismissAll() {
        dismissAll(null);
    }

    /**
     * Unlike createDialog, there is no fallback. A non-Activity or null context targets only the
     * car container and does nothing when it is unset.
     */
    public static void dismissAll(@Nullable Context context) {
        DialogContainer dialogContainer;
        if (context instanceof Activity) {
            dialogContainer = phoneDialogContainer;
        } else {
            dialogContainer = carDialogContainer;
        }
        if (dialogContainer != null) {
            dialogContainer.dismissAll();
        }
    }

    /**
     * Mirrors the routing in createToast: true means createToast(context, ...) would use the car
     * toast container.
     */
    public static boolean isCarToastContainer(@Nullable Context context) {
        if (context instanceof Activity) {
            return false;
        }
        return carToastContainer != null;
    }

    /**
     * The setters replace the reference without dismissing the previous container; passing null
     * turns that surface off for later create calls.
     */
    public static void setCarDialogContainer(DialogContainer dialogContainer) {
        carDialogContainer = dialogContainer;
    }

    public static void setCarToastContainer(ToastContainer carToastContainer) {
        DialogFactory.carToastContainer = carToastContainer;
    }

    public static void setPhoneDialogLayer(DialogContainer phoneDialogContainer) {
        DialogFactory.phoneDialogContainer = phoneDialogContainer;
    }

    public static void setPhoneToastContainer(ToastContainer phoneToastContainer) {
        DialogFactory.phoneToastContainer = phoneToastContainer;
    }

    public static void setVirtualMapDialogContainer(DialogContainer virtualMapDialogContainer) {
        DialogFactory.virtualMapDialogContainer = virtualMapDialogContainer;
    }

    public static void setVirtualMapToastContainer(ToastContainer virtualMapToastContainer) {
        DialogFactory.virtualMapToastContainer = virtualMapToastContainer;
    }
}

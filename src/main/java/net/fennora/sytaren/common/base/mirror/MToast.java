/*
 * Shows short text messages on one of several display layers: car, phone, virtual map, or a layer
 * chosen from a given context. Every overload either resolves a string resource through the
 * application instance or fills in a default duration of 3000, then delegates to one of four core
 * methods. Each core method posts its work to the main thread with
 * CBThreadPoolExecutor.runOnMainThread. It asks DialogFactory for a layer-specific toast, sets its
 * text, duration and ThemeManager theme, and shows it. When Config.isLHU() is true, the phone and
 * context paths use ToastUtils instead, and a null toast from the factory means nothing is shown.
 */
package net.fennora.sytaren.common.base.mirror;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.ToastUtils;

/**
 * Mirror投屏分层Toast
 */
public class MToast {

    /**
     * Resolves the resource through the application instance rather than a caller context, then
     * goes through show(String), which passes a null context.
     */
    public static void show(@StringRes int resId) {
        show(MainApplication.getInstance().getString(resId));
    }

    /**
     * Always uses 3000 as the duration and, unlike the phone and context paths, never checks
     * Config.isLHU(), so the car layer is used in either mode.
     */
    public static void showCar(String text) {
        CBThreadPoolExecutor.runOnMainThread(() -> {
            MirrorStandardToast mirrorStandardToast = DialogFactory.createCarToast(MirrorStandardToast.class);
            if (mirrorStandardToast != null) {
                mirrorStandardToast.setText(text);
                mirrorStandardToast.setDuration(3000);
                mirrorStandardToast.setTheme(ThemeManager.get().getTheme());
                mirrorStandardToast.show();
            }
        });
    }

    public static void showPhone(@StringRes int resId) {
        showPhone(MainApplication.getInstance().getString(resId));
    }

    public static void showPhone(@StringRes int resId, int duration) {
        showPhone(MainApplication.getInstance().getString(resId), duration);
    }

    public static void showPhone(String text) {
        showPhone(text, 3000);
    }

    /**
     * The text is logged on the calling thread, while building and showing the toast happens later
     * inside the main-thread runnable, since Android views must be created and shown on the main
     * thread.
     */
    public static void showPhone(String text, int duration) {
        L.d("MToast", "text = " + text);
        CBThreadPoolExecutor.runOnMainThread(() -> {
            if (Config.isLHU()) {
                ToastUtils.showToast(MainApplication.getInstance(), text, -2, -2);
            } else {
                MirrorStandardToast mirrorStandardToast = DialogFactory.createPhoneToast(MirrorStandardToast.class);
                if (mirrorStandardToast != null) {
                    mirrorStandardToast.setText(text);
                    mirrorStandardToast.setDuration(duration);
                    mirrorStandardToast.setTheme(ThemeManager.get().getTheme());
                    mirrorStandardToast.show();
                }
            }
        });
    }

    public static void showOnVirtualMap(@StringRes int resId) {
        showOnVirtualMap(MainApplication.getInstance().getString(resId), 3000);
    }

    public static void showOnVirtualMap(@StringRes int resId, int duration) {
        showOnVirtualMap(MainApplication.getInstance().getString(resId), duration);
    }

    public static void showOnVirtualMap(String text) {
        showOnVirtualMap(text, 3000);
    }

    /**
     * Has no Config.isLHU() branch, and it is the only path that logs when the factory returns no
     * toast layer.
     */
    public static void showOnVirtualMap(String text, int duration) {
        L.d("MToast", "text = " + text);
        CBThreadPoolExecutor.runOnMainThread(() -> {
            VirtualMapStandardToast mirrorStandardToast = DialogFactory.createVirtualMapToast(VirtualMapStandardToast.class);
            if (mirrorStandardToast != null) {
                mirrorStandardToast.setText(text);
                mirrorStandardToast.setDuration(duration);
                mirrorStandardToast.setTheme(ThemeManager.get().getTheme());
                mirrorStandardToast.show();
            } else {
                L.d("MToast", "toast layer = null");
            }
        });
    }


    /**
     * Passes a null context, so DialogFactory.createToast and isCarToastContainer receive null on
     * this path.
     */
    public static void show(String text) {
        show(null, text);
    }

    public static void show(@Nullable Context context, @StringRes int resId) {
        show(context, MainApplication.getInstance().getString(resId), 3000);
    }

    public static void show(@Nullable Context context, @StringRes int resId, int duration) {
        show(context, MainApplication.getInstance().getString(resId), duration);
    }

    public static void show(Context context, String text) {
        show(context, text, 3000);
    }

    /**
     * The theme depends on what DialogFactory.isCarToastContainer(context) reports for this
     * context, while the other paths take the no-argument ThemeManager theme.
     */
    public static void show(Context context, String text, int duration) {
        L.d("MToast", "text = " + text);
        CBThreadPoolExecutor.runOnMainThread(() -> {
            if (Config.isLHU()) {
                ToastUtils.showToast(MainApplication.getInstance(), text, -2, -2);
            } else {
                MirrorStandardToast mirrorStandardToast = DialogFactory.createToast(context, MirrorStandardToast.class);
                if (mirrorStandardToast != null) {
                    mirrorStandardToast.setText(text);
                    mirrorStandardToast.setDuration(duration);
                    mirrorStandardToast.setTheme(ThemeManager.get().getTheme(DialogFactory.isCarToastContainer(context)));
                    mirrorStandardToast.show();
                }
            }
        });
    }
}

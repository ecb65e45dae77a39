/*
 * Shows short messages in three ways: a virtual toast drawn on the main thread for Moto or
 * EasyRide builds, a phone toast through MToast on other builds, and the platform Toast through
 * systemShow. Overloads with an explicit duration always go to MToast, and the icon overload
 * always uses the navigation toast.
 */
package net.fennora.sytaren.common.utils;

import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.dialog.VirtualBaseToast;
import net.fennora.sytaren.common.dialog.VirtualNaviToast;
import net.fennora.sytaren.common.dialog.VirtualToast;
import net.fennora.sytaren.utils.Config;

public class CToast {

    /**
     * Last platform toast shown by systemShow; it is read and written only inside main-thread
     * tasks.
     */
    private static Toast lastToast;


    public static void show(@StringRes int resId) {
        if (Config.isMoto() || Config.isEasyRide()) {
            CBThreadPoolExecutor.runOnMainThread(() -> {
                // Virtual toasts use a fixed duration of 3000. makeText may return null, and then
                // nothing is shown.
                VirtualBaseToast toast = VirtualToast.makeText(resId, 3000);
                if (toast != null) {
                    toast.show();
                }
            });
        } else {
            MToast.showPhone(resId);
        }
    }

    public static void show(@StringRes int resId, int duration) {
        MToast.showPhone(resId, duration);
    }

    public static void show(@Nullable final String info) {
        if (Config.isMoto() || Config.isEasyRide()) {
            // Null or empty text is dropped on the virtual path but handed to MToast on the phone
            // path.
            if (null != info && info.length() > 0) {
                CBThreadPoolExecutor.runOnMainThread(() -> {
                    VirtualBaseToast toast = VirtualToast.makeText(info, 3000);
                    if (toast != null) {
                        toast.show();
                    }
                });
            }
        } else {
            MToast.showPhone(info);
        }
    }

    public static void show(@Nullable String info, int duration) {
        MToast.showPhone(info, duration);
    }

    /**
     * This overload skips the Moto and EasyRide check, so the navigation toast is used on every
     * build.
     */
    public static void show(final String info, final int iconId, final int iconTintColorId) {
        CBThreadPoolExecutor.runOnMainThread(() -> {
            VirtualBaseToast toast = VirtualNaviToast.makeText(info, iconId, iconTintColorId, 3000);
            if (toast != null) {
                toast.show();
            }
        });
    }

    /**
     * 系统Toast
     */
    public static void systemShow(@StringRes final int resId) {
        systemShow(MainApplication.getInstance().getString(resId));
    }

    /**
     * 系统Toast
     */
    public static void systemShow(final String text) {
        CBThreadPoolExecutor.runOnMainThread(() -> {
            // Cancelling the previous toast first keeps at most one system toast on screen, so
            // rapid calls replace each other rather than queue.
            if (lastToast != null) {
                lastToast.cancel();
                lastToast = null;
            }
            lastToast = Toast.makeText(MainApplication.getInstance(), text, Toast.LENGTH_LONG);
            lastToast.show();
        });
    }
}

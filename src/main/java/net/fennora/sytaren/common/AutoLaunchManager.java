package net.fennora.sytaren.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.Nullable;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.utils.AutoLaunchStatusCheck;
import net.fennora.sytaren.utils.L;

/** The phone maker's "auto start" permission, which lets the app start itself to reconnect the car. */
public class AutoLaunchManager {

    private static final String TAG = "AutoLaunchManager";
    /** MIUI's app op for auto start. */
    private static final int OP_AUTO_START = 10008;

    public static boolean isXiaomi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER) || "redmi".equalsIgnoreCase(Build.BRAND);
    }

    /** Whether the auto start op is granted; only MIUI can tell, elsewhere false. */
    public static boolean getAutoLaunchPermissionIsOpen(@Nullable Context context) {
        if (context == null || !isXiaomi()) {
            return false;
        }
        return AutoLaunchStatusCheck.Companion.checkOp(context, OP_AUTO_START);
    }

    /** Before Android 10 any app may start activities from the background; later it needs the grant. */
    public static boolean isCanLaunchSelf() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return true;
        }
        return getAutoLaunchPermissionIsOpen(MainApplication.getInstance());
    }

    /** Opens MIUI's auto start page, or the app's details page elsewhere. */
    public static void goToAutoStartSetting(@Nullable Context context) {
        if (context == null) {
            return;
        }
        Intent intent;
        if (isXiaomi()) {
            intent = new Intent("miui.intent.action.OP_AUTO_START");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            L.e(TAG, e);
            Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
            details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(details);
            } catch (Exception ignored) {
            }
        }
    }
}

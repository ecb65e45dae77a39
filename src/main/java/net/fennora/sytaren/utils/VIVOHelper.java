package net.fennora.sytaren.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

/**
 * Floating-window (draw over other apps) permission on vivo phones: the screen of vivo's own
 * permission manager for this app, and the permission check.
 */
public final class VIVOHelper {

    private static final String PERMISSION_MANAGER_PACKAGE = "com.vivo.permissionmanager";
    private static final String SOFT_PERMISSION_DETAIL = "permission.intent.action.softPermissionDetail";

    private VIVOHelper() {
    }

    /**
     * The intent that opens vivo's permission page for this package; the caller checks that an
     * activity resolves it before starting it.
     */
    public static Intent applyIntent(Context context) {
        Intent intent = new Intent(SOFT_PERMISSION_DETAIL);
        intent.setPackage(PERMISSION_MANAGER_PACKAGE);
        intent.putExtra("packagename", context.getPackageName());
        return intent;
    }

    public static boolean checkPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(context.getApplicationContext());
    }
}

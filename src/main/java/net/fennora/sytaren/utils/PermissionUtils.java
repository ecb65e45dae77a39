package net.fennora.sytaren.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;

/**
 * Opens the system page where the user grants the app's permissions.
 */
public class PermissionUtils {

    private PermissionUtils() {
    }

    /** The app's details page in the system settings. */
    public static void skipSetting(@NonNull Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            L.e("PermissionUtils", e);
        }
    }

    /** The app's permission page, reached through its details page (the default on every phone). */
    public static void startAppPermissionDefault(@NonNull Context context) {
        skipSetting(context);
    }
}

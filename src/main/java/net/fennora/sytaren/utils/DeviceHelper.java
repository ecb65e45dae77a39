package net.fennora.sytaren.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Applies the immersive-mode flags to the activity decor view.
 */
public class DeviceHelper {
    /**
     * Switches the window to sticky immersive mode; the navigation bar is also
     * hidden unless the app runs under one specific package name.
     */
    public static void adapterFullScreen(@NonNull Activity activity) {
        // Only one package name keeps the navigation bar visible; every other package also hides
        // it.
        activity.getWindow().getDecorView()
                .setSystemUiVisibility(TextUtils.equals(activity.getPackageName(), "com.navinfo.gw")
                        ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        : View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

}

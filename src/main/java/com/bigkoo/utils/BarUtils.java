package com.bigkoo.utils;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * Full screen and navigation bar switches.
 */
public final class BarUtils {

    private BarUtils() {
    }

    public static void setFullScreen(Activity activity, boolean fullScreen) {
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}

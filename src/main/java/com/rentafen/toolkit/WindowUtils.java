package com.rentafen.toolkit;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window set-up of input screens: the window resizes for the soft keyboard, which stays hidden
 * until a field is tapped.
 */
public final class WindowUtils {

    private WindowUtils() {
    }

    public static void initWindow(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    public static void setupWindow(Activity activity) {
        initWindow(activity);
    }
}

package com.bigkoo.utils;

import android.app.Activity;

/**
 * The status bar helpers of {@link StatusBarUtil} under the name some screens use.
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    public static void setRootViewFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
        StatusBarUtil.setRootViewFitsSystemWindows(activity, fitSystemWindows);
    }

    public static void setTranslucentStatus(Activity activity) {
        StatusBarUtil.setTranslucentStatus(activity);
    }

    public static boolean setStatusBarDarkTheme(Activity activity, boolean dark) {
        return StatusBarUtil.setStatusBarDarkTheme(activity, dark);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        StatusBarUtil.setStatusBarColor(activity, color);
    }
}

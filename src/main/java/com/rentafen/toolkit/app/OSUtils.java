package com.rentafen.toolkit.app;

import android.os.Build;

/**
 * Which phone system the app runs on.
 */
public class OSUtils {
    public static boolean isEmui() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isOppo() {
        return "OPPO".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }
}

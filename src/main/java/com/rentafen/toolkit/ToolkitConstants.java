package com.rentafen.toolkit;

import com.rentafen.toolkit.app.AppInfoManager;

/**
 * Name of the app as shown in shares.
 */
public class ToolkitConstants {
    public static final String APP_NAME = appName();

    private static String appName() {
        android.content.Context context = AppInfoManager.getInstance().getContext();
        if (context == null) return "";
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label == null ? "" : label.toString();
    }
}

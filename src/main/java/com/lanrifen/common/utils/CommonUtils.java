package com.lanrifen.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.rentafen.toolkit.app.AppInfoManager;

public class CommonUtils {
    /** Whether the running app is a debuggable build. */
    public static boolean isDebug() {
        Context context = AppInfoManager.getInstance().getContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}

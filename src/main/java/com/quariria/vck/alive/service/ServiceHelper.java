package com.quariria.vck.alive.service;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public final class ServiceHelper {
    public static final String DIGITAL_KEY_SERVICE = DigitalKeyService.class.getName();

    private ServiceHelper() {
    }

    /** Whether this app's service of that class name is running. */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) return false;
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service != null && className.equals(info.service.getClassName())
                    && context.getPackageName().equals(info.service.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}

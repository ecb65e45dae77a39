package com.rentafen.toolkit.app;

import android.content.Context;

/**
 * Whether a service of this app is running (same as {@link ServiceUtils}).
 */
public class SysUtils {
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        return ServiceUtils.isServiceRunning(context, serviceClass);
    }
}

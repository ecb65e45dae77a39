package com.rentafen.toolkit.network;

import android.content.Context;

/**
 * State of the device's network connection (same as {@link NetWorkUtil}).
 */
public class NetworkUtils {
    public static boolean isNetworkAvailable(Context context) {
        return NetWorkUtil.isAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return NetWorkUtil.isConnected(context);
    }
}

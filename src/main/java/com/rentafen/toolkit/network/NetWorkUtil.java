package com.rentafen.toolkit.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.rentafen.toolkit.app.AppInfoManager;

/**
 * State of the device's network connection.
 */
public class NetWorkUtil {

    private static NetworkInfo active(Context context) {
        if (context == null) return null;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isAvailable(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isAvailable();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Records now as the last time the app was online. */
    public static void saveLastConnectTime() {
        Context context = AppInfoManager.getInstance().getContext();
        if (context == null) return;
        context.getSharedPreferences("network", Context.MODE_PRIVATE).edit()
                .putLong("last_connect_time", System.currentTimeMillis()).apply();
    }
}

/*
 * Static helpers that read and change the device's Wi-Fi and hotspot state through the system
 * WifiManager and ConnectivityManager services. The hotspot checks reach WifiManager and
 * WifiConfiguration members that are not public by using reflection. When reflection fails, they
 * log the exception and return false or -1. Nothing is cached between calls: each method looks up
 * the system service again.
 */
package net.fennora.sytaren.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class WifiUtls {
    /**
     * Tag passed to every L.d and L.e call in this class.
     */
    public static String TAG = WifiUtls.class.getSimpleName();

    /**
     * WIFI是否启用状态
     */
    public static boolean isWifiEnabled(Context context) {
        boolean isWifiEnable = false;
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            isWifiEnable = wifiManager.isWifiEnabled();
        }
        return isWifiEnable;
    }

    /**
     * @description: is open wifi ap
     */
    @SuppressLint("PrivateApi")
    public static boolean isWifiApOpen(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                // getWifiApState is looked up by reflection; if it is absent or the call fails,
                // the catch below logs it and the method returns false.
                Method method = wifiManager.getClass().getDeclaredMethod("getWifiApState");
                int state = (Integer) method.invoke(wifiManager);
                // The enabled constant is read from the same class at runtime, so the comparison
                // below uses the platform's own value rather than a hard-coded one.
                Field field = wifiManager.getClass().getDeclaredField("WIFI_AP_STATE_ENABLED");
                int value = (Integer) field.get(wifiManager);
                L.d(TAG, "isWifiApOpen->state:" + state + ", value:" + value);
                if (state == value) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
        return false;
    }

    /**
     * 获取当前热点 频段
     */
    public static int getWifiFrequencyState(Context context) {
        // Stays -1 whenever the reflective lookup, the call or the field read throws, for example
        // when no hotspot configuration exists and getInt is given null.
        int band = -1;
        WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        try {
            @SuppressLint("PrivateApi") Method method = WifiManager.class.getDeclaredMethod("getWifiApConfiguration");
            WifiConfiguration wifiConfiguration = (WifiConfiguration)method.invoke(wifiManager);
            Field apBand = WifiConfiguration.class.getDeclaredField("apBand");
            band = apBand.getInt(wifiConfiguration);
        } catch (Exception e) {
            L.e(TAG, e);
        }
        return band;
    }

    /**
     * 获取连接 wifi 的 频率
     *
     * @return int
     */
    public static int getConnectedWifiFrenquenfy(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager != null ? wifiManager.getConnectionInfo() : null;
        // Returns 0 when the service or the connection info is unavailable; otherwise it returns
        // the frequency reported by WifiInfo, which Android gives in MHz.
        return wifiInfo != null ? wifiInfo.getFrequency() : 0;
    }

    /**
     * 获取是否有连接的wifi
     *
     * @return boolean
     */
    public static boolean isWifiConnect(Context context) {
        ConnectivityManager connect = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connect == null) return false;
        // A null NetworkInfo for the Wi-Fi type counts as not connected.
        NetworkInfo wifi = connect.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifi != null && wifi.isConnected();
    }


    /**
     * Reports whether the Wi-Fi radio is enabled, not whether a network is joined; isWifiConnect
     * answers that second question.
     */
    public static boolean isWifiTurnedOn(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) return false;
        return wifiManager.isWifiEnabled();
    }

    public static boolean turnOnWifi(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Returns the boolean that setWifiEnabled reports for the request, not the radio state
        // after the change.
        return wifiManager.setWifiEnabled(true);
    }

    public static boolean turnOffWifi(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.setWifiEnabled(false);
    }

}

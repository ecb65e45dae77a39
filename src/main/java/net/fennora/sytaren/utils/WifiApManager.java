package net.fennora.sytaren.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

/** The phone's Wi-Fi hotspot state. */
public class WifiApManager {

    private static final String TAG = "WifiApManager";
    private static final WifiApManager INSTANCE = new WifiApManager();

    public static WifiApManager getInstance() {
        return INSTANCE;
    }

    /**
     * The hotspot state as the statistics count it: 0 disabling, 1 disabled, 2 enabling,
     * 3 enabled, 4 failed (the platform's 10..14 folded to one digit); -1 when it can't be read.
     */
    public int getWifiApStateForStat(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                int state = (Integer) wifiManager.getClass().getMethod("getWifiApState").invoke(wifiManager);
                return state >= 10 ? state - 10 : state;
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
        return -1;
    }
}

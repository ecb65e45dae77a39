/*
 * Decides whether Wi-Fi Direct may be used, from a stored flag that asks for a 5 GHz check and
 * from the Wi-Fi hardware's band support. isEnable reads the flag written by setCheckState; while
 * it is off the feature is allowed, and while it is on the result of support5G decides.
 */
package net.fennora.sytaren.common.base;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;

import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

public class WifiDirectUtil {

    private static final String TAG = "WifiDirectUtil";
    private static final String SP_KEY_WIFI_DIRECT_CHECK_5G = "wifi_direct_check_5g";

    public static boolean isEnable() {
        boolean isCheck = SpUtil.getBoolean(MainApplication.getInstance(), SP_KEY_WIFI_DIRECT_CHECK_5G, false);
        if (!isCheck) {
            L.d(TAG, "no need to check 5g support");
            // With the check off, which is also the default when nothing was stored, 5 GHz support
            // is not consulted.
            return true;
        }
        boolean isSupport5G = support5G();
        L.d(TAG,"isEnable:"+isSupport5G);
        return isSupport5G;
    }

    public static void setCheckState(boolean isCheck) {
        L.d(TAG,"setCheckState:"+isCheck);
        SpUtil.put(MainApplication.getInstance(), SP_KEY_WIFI_DIRECT_CHECK_5G,isCheck);
    }

    public static boolean getCheckState() {
        boolean isCheck = SpUtil.getBoolean(MainApplication.getInstance(), SP_KEY_WIFI_DIRECT_CHECK_5G,false);
        L.d(TAG,"getCheckState:"+isCheck);
        return isCheck;
    }

    /**
     * 是否支持5g WiFi
     *
     * @return 支持/不支持
     */
    public static boolean support5G() {
        boolean is5GSupported = false;
        WifiManager wifiManager = (WifiManager) MainApplication.getInstance().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            // With no WifiManager the answer stays false, so an enabled check then makes isEnable
            // report Wi-Fi Direct unavailable.
            is5GSupported = wifiManager.is5GHzBandSupported();
        }
        L.d(TAG, "sdk:"+ Build.VERSION.SDK_INT + ", support5G:"+is5GSupported);
        return is5GSupported;
    }

}

package com.galtator.core.utils;

public class WifiUtil {
    /**
     * Static entry that asks the WifiManagerUtil singleton to report Wi-Fi, passing zeros.
     */
    public static void SetWifiStart() {
        WifiManagerUtil.getInstance().SetWifiStart(0, 0);
    }
}

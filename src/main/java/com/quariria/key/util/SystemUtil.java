package com.quariria.key.util;

import android.content.Context;
import android.os.BatteryManager;

public final class SystemUtil {
    private SystemUtil() {
    }

    /** Phone battery level in percent, or 100 when it cannot be read. */
    public static int getBatteryCapacity(Context context) {
        if (context == null) return 100;
        BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        int level = bm == null ? -1 : bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        return level <= 0 ? 100 : level;
    }
}

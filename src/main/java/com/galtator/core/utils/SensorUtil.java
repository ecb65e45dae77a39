/*
 * Static entry points that forward sensor calls to the shared SensorManagerUtil instance, which
 * needs initializeSensorManager first, plus a battery percentage lookup with a fallback path.
 */
package com.galtator.core.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class SensorUtil {
    public static void EnableSensors(int id) {
        SensorManagerUtil.getInstance().EnableSensors(id);
    }

    public static void DisableSensors(int id) {
        SensorManagerUtil.getInstance().DisableSensors(id);
    }

    public static void SetDelay(int id, int delay_us) {
        SensorManagerUtil.getInstance().SetDelay(id, delay_us);
    }

    public static boolean CheckSensorsSupport(int id) {
        return SensorManagerUtil.getInstance().CheckSensorsSupport(id);
    }

    /**
     * Reads the charge percentage from BatteryManager; if that reports 0 it reads the sticky
     * battery-changed broadcast and computes level × 100 / scale, so 45 and 50 give 90. Any
     * exception, such as a missing service, a null intent or a zero scale, is printed, and the
     * method returns 11, as it does for any result of 0 or below.
     */
    public static int getBatteryLevel(Context context) {
        int level = 11;
        try {
            BatteryManager bm = (BatteryManager) context.getApplicationContext().getSystemService(Context.BATTERY_SERVICE);
            level = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            if (level == 0) {
                Intent batteryStatusIntent = new ContextWrapper(context.getApplicationContext()).registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                level = batteryStatusIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100
                        / batteryStatusIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return level > 0 ? level : 11;
    }
}

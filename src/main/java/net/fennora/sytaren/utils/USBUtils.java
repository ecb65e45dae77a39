/*
 * Reads two device states through the application context: whether USB debugging is switched on in
 * secure settings, and whether the battery is charging from a USB source.
 */
package net.fennora.sytaren.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.provider.Settings;

import net.fennora.sytaren.common.base.MainApplication;

public class USBUtils {

    public static boolean isUsbAdbOpen() {
        // A missing "adb_enabled" setting reads as 0, meaning off.
        return Settings.Secure.getInt(MainApplication.getInstance().getContentResolver(), "adb_enabled", 0) > 0;
    }

    public static boolean isUsbCharging() {
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // A null receiver returns the sticky battery broadcast without registering anything. A
        // null result makes status 0, so the method returns false.
        Intent batteryStatus = MainApplication.getInstance().registerReceiver(null,ifilter, Context.RECEIVER_EXPORTED);
        boolean isCharging = false;
        int status = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1) : 0;
        if (status == BatteryManager.BATTERY_STATUS_CHARGING||status == BatteryManager.BATTERY_STATUS_FULL) {
            // Charging or full on AC or wireless power still yields false; only
            // BATTERY_PLUGGED_USB counts.
            isCharging = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) == BatteryManager.BATTERY_PLUGGED_USB;
        }
        return isCharging;
    }

}

package com.rentafen.car_maintenance.telematics007;

import android.content.Context;
import android.location.LocationManager;

/**
 * Checks needed before a BLE scan of the car.
 */
public class ClsUtils {
    /** Whether location (GPS or network) is switched on; BLE scans find nothing without it. */
    public static boolean checkGPSIsOpen(Context context) {
        if (context == null) return false;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) return false;
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}

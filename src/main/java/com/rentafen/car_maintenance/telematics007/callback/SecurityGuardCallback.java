/*
 * Single-method callback that passes the error to show as an int resource id.
 */
package com.rentafen.car_maintenance.telematics007.callback;

public interface SecurityGuardCallback {
    void onShowError(int resourceId);
}

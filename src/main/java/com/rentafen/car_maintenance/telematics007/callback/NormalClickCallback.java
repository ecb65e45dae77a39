/*
 * Argument-free click callback with a single onClick method.
 */
package com.rentafen.car_maintenance.telematics007.callback;

public interface NormalClickCallback {
    void onClick();
}

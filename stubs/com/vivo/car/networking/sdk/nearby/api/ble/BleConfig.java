// Stand-in for the vivo car-link SDK's BleConfig (a car to wake the app for).
package com.vivo.car.networking.sdk.nearby.api.ble;

public class BleConfig {
    public String carUUID;
    public String UUID;
    public String MAC;
    public String custom;
}

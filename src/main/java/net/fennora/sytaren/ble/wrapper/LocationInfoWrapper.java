package net.fennora.sytaren.ble.wrapper;

/** A position sent to the BLE device. */
public class LocationInfoWrapper {
    private final double longitude;
    private final double latitude;

    public LocationInfoWrapper(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }
}

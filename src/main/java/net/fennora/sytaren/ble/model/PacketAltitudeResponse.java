package net.fennora.sytaren.ble.model;

/** Altitude answer to the BLE device, in tenths of a metre. */
public class PacketAltitudeResponse {
    private final int altitude;

    public PacketAltitudeResponse(int altitude) {
        this.altitude = altitude;
    }
}

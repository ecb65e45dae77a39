package net.fennora.sytaren.ble.model;

import net.fennora.sytaren.ble.wrapper.LocationInfoWrapper;

/** Location answer to the BLE device. */
public class PacketLocationResponse {
    private final LocationInfoWrapper location;

    public PacketLocationResponse(LocationInfoWrapper location) {
        this.location = location;
    }
}

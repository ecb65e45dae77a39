package net.fennora.sytaren.common.httpapi.response;

/**
 * Data of the SDK server's API (RecordValidDeviceResponse).
 */
public class RecordValidDeviceResponse {
    private int device_level;

    public int getDevice_level() {
        return device_level;
    }
}

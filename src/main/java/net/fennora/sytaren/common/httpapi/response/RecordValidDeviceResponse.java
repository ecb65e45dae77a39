package net.fennora.sytaren.common.httpapi.response;

/**
 * Data of the SDK server's API (RecordValidDeviceResponse).
 */
public class RecordValidDeviceResponse {
    private String device_level;

    public String getDevice_level() {
        return device_level;
    }
}

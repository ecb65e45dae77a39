package net.fennora.sytaren.common.httpapi.request;

/**
 * Data of the SDK server's API (DeviceTokenRequest).
 */
public class DeviceTokenRequest extends BaseRequest {
    private String device_token;
    private String device_type;

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }
}

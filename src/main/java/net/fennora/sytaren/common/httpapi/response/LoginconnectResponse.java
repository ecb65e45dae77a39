package net.fennora.sytaren.common.httpapi.response;

/**
 * Data of the SDK server's API (LoginconnectResponse).
 */
public class LoginconnectResponse {
    private String device_id;
    private String token;

    public String getDevice_id() {
        return device_id;
    }

    public String getToken() {
        return token;
    }
}

package net.fennora.sytaren.common.httpapi.response;

/**
 * Data of the SDK server's API (WeChatDeviceBindResponse).
 */
public class WeChatDeviceBindResponse {
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}

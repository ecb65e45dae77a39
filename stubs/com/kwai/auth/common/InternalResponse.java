// Stand-in for the Kwai OpenSDK login response InternalResponse.
package com.kwai.auth.common;

public class InternalResponse {
    private final String code;
    private final String state;
    private final String accessToken;

    public InternalResponse(String code, String state, String accessToken) {
        this.code = code;
        this.state = state;
        this.accessToken = accessToken;
    }

    public String getCode() {
        return code;
    }

    public String getState() {
        return state;
    }

    public String getAccessToken() {
        return accessToken;
    }
}

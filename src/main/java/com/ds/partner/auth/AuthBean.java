package com.ds.partner.auth;

import java.io.Serializable;

/** What a third-party sign-in gave back: an auth code, or a token with its expiry, refresh token and user id. */
public class AuthBean implements Serializable {
    private String code;
    private String accessToken;
    private String expirationDate;
    private String refreshToken;
    private String userID;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}

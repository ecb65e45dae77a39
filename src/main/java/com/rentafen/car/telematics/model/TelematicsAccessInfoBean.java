/*
 * Plain holder for an account's token data: the access and refresh tokens, their expiry values,
 * the token type, the account id and a creation value. Every accessor reads or writes its field
 * directly with no validation, so null and zero values are kept exactly as given.
 */
package com.rentafen.car.telematics.model;

import com.meituan.robust.ChangeQuickRedirect;

public class TelematicsAccessInfoBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The expiry and creation values are 32-bit ints, so whatever unit the caller uses must fit in
     * that range.
     */
    public int accessExpiresAt;
    public String accessToken;
    public String accountId;
    public int createTime;
    public int refreshExpiresAt;
    public String refreshToken;
    public String tokenType;

    public int getAccessExpiresAt() {
        return accessExpiresAt;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAccountId() {
        return accountId;
    }

    public int getCreateTime() {
        return createTime;
    }

    public int getRefreshExpiresAt() {
        return refreshExpiresAt;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setAccessExpiresAt(int accessExpiresAt) {
        this.accessExpiresAt = accessExpiresAt;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setRefreshExpiresAt(int refreshExpiresAt) {
        this.refreshExpiresAt = refreshExpiresAt;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }
}

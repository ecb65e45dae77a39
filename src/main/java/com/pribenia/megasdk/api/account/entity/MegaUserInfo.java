/*
 * User record delivered through MegaUserInfoCallback from getUserInfo. Fields are set only by the
 * constructor and read through getters, because the class declares no setters.
 */
package com.pribenia.megasdk.api.account.entity;

import com.pribenia.megasdk.api.common.MegaApiBaseEntity;

/**
 * 用户信息
 */

public class MegaUserInfo extends MegaApiBaseEntity {
    private String userId;
    private String mobile;
    private String accessToken;
    private String tokenType;
    /**
     * A plain int whose unit the class does not state.
     */
    private int expiresIn;

    /**
     * Arguments run userId, mobile, accessToken, tokenType, expiresIn. The four Strings share one
     * type, so the compiler cannot catch a swapped order.
     */
    public MegaUserInfo(String userId, String mobile, String accessToken, String tokenType, int expiresIn) {
        this.userId = userId;
        this.mobile = mobile;
        this.accessToken = accessToken;
        this.tokenType = tokenType;
        this.expiresIn = expiresIn;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public int getExpiresIn() {
        return expiresIn;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getUserId() {
        return userId;
    }
}

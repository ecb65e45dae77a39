/*
 * Account tokens and identity data, filled by Gson from snake_case JSON keys or built directly and
 * handed to syncAccountInfo. Holds the access and refresh tokens with their expiry values, the
 * account id, the token type, the type, the creation time and the mobile number.
 */
package com.pribenia.megasdk.api.account.entity;

import com.google.gson.annotations.SerializedName;
import com.pribenia.megasdk.api.common.MegaApiBaseEntity;

public class MegaAccountInfo extends MegaApiBaseEntity {

    @SerializedName("access_token") public String accessToken;
    @SerializedName("refresh_token") public String refreshToken;
    /**
     * Expiry fields are plain ints, and nothing in this class states their unit or reference
     * point.
     */
    @SerializedName("access_expires_at") public int accessExpiresAt;
    @SerializedName("refresh_expires_at") public int refreshExpiresAt;
    @SerializedName("account_id") public String accountId;
    @SerializedName("token_type") public String tokenType;
    @SerializedName("type") public String type;
    /**
     * The field name createdTime differs from the JSON key create_time, and only this annotation
     * links the two.
     */
    @SerializedName("create_time") public int createdTime;
    @SerializedName("mobile") public String mobile;

    /**
     * Copies each argument into the field of the same role, so callers can build the object for
     * syncAccountInfo without JSON. The order of the int arguments matters: accessExpiresAt,
     * refreshExpiresAt, then createdTime.
     */
    public MegaAccountInfo(String accessToken, String refreshToken, int accessExpiresAt,
                           int refreshExpiresAt, String accountId, String tokenType, String type,
                           int createdTime, String mobile) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.accessExpiresAt = accessExpiresAt;
        this.refreshExpiresAt = refreshExpiresAt;
        this.accountId = accountId;
        this.tokenType = tokenType;
        this.type = type;
        this.createdTime = createdTime;
        this.mobile = mobile;
    }
}

/*
 * Holds the account and token fields that the login, registration and third party sign in replies
 * below all parse into; each Gson annotation maps a snake case JSON key onto a camel case field.
 */
package com.pribenia.megasdk.entity.http.response.response;

import com.google.gson.annotations.SerializedName;

public class AccountInfo {

    @SerializedName("account_id")
    public String accountId;

    @SerializedName("access_token")
    public String accessToken;

    @SerializedName("access_expires_at")
    public int accessExpiresAt;

    /**
     * The JSON key is create_time, while the field is named createdTime.
     */
    @SerializedName("create_time")
    public int createdTime;

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("type")
    public String type;

    @SerializedName("refresh_expires_at")
    public int refreshExpiresAt;

    @SerializedName("refresh_token")
    public String refreshToken;

    @SerializedName("token_type")
    public String tokenType;

}

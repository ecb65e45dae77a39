/*
 * Profile of a vehicle owner, nested as owner_info in AuthorizedInfo and QueryAuthorizationInfo:
 * account id, nickname, country code, mobile and avatar.
 */
package com.pribenia.megasdk.api.vehicle.entity;

import com.google.gson.annotations.SerializedName;

public class OwnerInfo {

    @SerializedName("account_id")
    public String accountId;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("country_code")
    public String countryCode;

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("avatar")
    public String avatar;
}

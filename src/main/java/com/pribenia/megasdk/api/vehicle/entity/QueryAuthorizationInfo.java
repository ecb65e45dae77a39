/*
 * Authorization record with account and contact fields, grant type, validity window, status,
 * timestamps, use counts and the owner as a nested OwnerInfo.
 */
package com.pribenia.megasdk.api.vehicle.entity;

import com.google.gson.annotations.SerializedName;

public class QueryAuthorizationInfo {

    @SerializedName("auth_id")
    public String authId;

    @SerializedName("account_id")
    public String accountId;

    @SerializedName("vehicle_id")
    public String vehicleId;

    @SerializedName("country_code")
    public String countryCode;

    @SerializedName("mobile")
    public String mobile;

    /**
     * userName is filled from the remark key, not nickname, so it holds whatever remark the server
     * returns.
     */
    @SerializedName("remark")
    public String userName;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("grant_type")
    public String grantType;

    @SerializedName("start_time")
    public long startTime;

    @SerializedName("end_time")
    public long endTime;

    @SerializedName("is_valid")
    public boolean isValid;

    @SerializedName("status")
    public String status;

    @SerializedName("create_time")
    public long createTime;

    @SerializedName("update_time")
    public long updateTime;

    @SerializedName("expire_time")
    public long expireTime;

    @SerializedName("accept_time")
    public long acceptTime;

    /**
     * authCount and authUsedCount arrive as separate totals; nothing here derives one from the
     * other.
     */
    @SerializedName("auth_count")
    public int authCount;

    @SerializedName("auth_used_count")
    public int authUsedCount;

    @SerializedName("owner_info")
    public OwnerInfo ownerInfo;
}

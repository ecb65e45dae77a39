/*
 * Gson-mapped record of one vehicle authorization: the owner arrives nested as an OwnerInfo
 * object, grant type and status stay raw strings, and the time window and use counts stay raw
 * numbers.
 */
package com.pribenia.megasdk.api.vehicle.entity;

import com.google.gson.annotations.SerializedName;

public class AuthorizedInfo {

    @SerializedName("auth_id")
    public String authId;

    @SerializedName("vehicle_id")
    public String vehicleId;

    @SerializedName("owner_info")
    public OwnerInfo ownerInfo;

    @SerializedName("grant_type")
    public String grantType;

    @SerializedName("start_time")
    public long startTime;

    @SerializedName("end_time")
    public long endTime;

    @SerializedName("status")
    public String status;

    @SerializedName("accept_time")
    public long acceptTime;

    @SerializedName("auth_count")
    public int  authCount;

    @SerializedName("auth_used_count")
    public int authUsedCount;
}

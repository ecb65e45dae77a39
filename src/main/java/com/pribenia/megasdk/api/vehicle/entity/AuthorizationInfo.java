package com.pribenia.megasdk.api.vehicle.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AuthorizationInfo {

    /**
     * auth_id		string			-
     * account_id	string			-
     * vehicle_id	string			-
     * country_code	string			手机区号
     * mobile		string			手机号
     * nickname		string			昵称
     * avatar		string			头像
     * grant_type	auth_grant_type	授权类型
     * start_time	uint64			开始时间
     * end_time		uint64			终止时间
     * is_valid		boolean			是否有效
     * status		auth_status		状态
     */
    @SerializedName("auth_id")
    @Expose
    public String authId;

    /**
     * Missing keys leave String fields null and numeric fields 0, so a 0 time means absent as well
     * as epoch.
     */
    @SerializedName("account_id")
    @Expose
    public String accountId;

    @SerializedName("vehicle_id")
    @Expose
    public String vehicle_id;

    @SerializedName("country_code")
    @Expose
    public String country_code;

    @SerializedName("mobile")
    @Expose
    public String mobile;

    @SerializedName("nickname")
    @Expose
    public String nickname;

    @SerializedName("avatar")
    @Expose
    public String avatar;

    @SerializedName("grant_type")
    @Expose
    public String grantType;

    /**
     * start_time and end_time are uint64 on the wire; values above Long.MAX_VALUE would not fit
     * this signed long.
     */
    @SerializedName("start_time")
    @Expose
    public long startTime;

    @SerializedName("end_time")
    @Expose
    public long endTime;

    /**
     * Absent is_valid reads as false, so a missing key looks the same as an invalid authorization.
     */
    @SerializedName("is_valid")
    @Expose
    public boolean isValid;

    @SerializedName("status")
    @Expose
    public String status;

    @SerializedName("create_time")
    @Expose
    public long createTime;

    @SerializedName("accept_time")
    @Expose
    public long acceptTime;

    /**
     * auth_count and auth_used_count default to 0 when absent.
     */
    @SerializedName("auth_count")
    @Expose
    public int authCount;

    @SerializedName("auth_used_count")
    @Expose
    public int authUsedCount;

    @SerializedName("remark")
    @Expose
    public String remark;
}

/*
 * Another account's profile; Gson fills userName from nickname and avatarUri from avatar, and
 * remark by name.
 */
package com.pribenia.megasdk.api.vehicle.entity;

import com.google.gson.annotations.SerializedName;

public class OtherUserInfo {

    @SerializedName("account_id")
    public String accountId;

    @SerializedName("nickname")
    public String userName;

    public String remark;

    @SerializedName("avatar")
    public String avatarUri;
}

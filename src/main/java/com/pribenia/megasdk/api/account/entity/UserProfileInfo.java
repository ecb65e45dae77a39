/*
 * Profile returned by getUserProfile, made Serializable so that Java serialization can carry it,
 * for example between screens.
 */
package com.pribenia.megasdk.api.account.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 用户昵称，性别，头像信息
 */
public class UserProfileInfo implements Serializable {

    public String nickname;
    public String avatar;
    public String gender;
    public int status;

    /**
     * Unannotated snake_case names such as account_id match JSON keys directly, and only openId is
     * renamed through an annotation.
     */
    public String account_id;
    public long create_time;
    public String mobile;
    public String country_code;

    @SerializedName("open_id")
    public String openId;
    public String platform;

}

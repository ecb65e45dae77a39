package com.pribenia.megasdk.entity.http.response.authorization;

import com.google.gson.annotations.SerializedName;

/**
 * @FileName:com.pribenia.megasdk.entity.http.response.authorization.OwnerInfo.java
 * @Description:绑定车主信息
 */
public class OwnerInfo {

    //车主accountId
    @SerializedName(value = "account_id")
    public String accountId;

    //车主头像链接
    public String avatar;

    //车主用户昵称
    public String nickname;

    //车主手机号
    public String mobile;

    //国家区号
    @SerializedName(value = "country_code")
    public String countryCode;

}

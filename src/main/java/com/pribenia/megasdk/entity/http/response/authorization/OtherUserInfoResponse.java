/*
 * Response to a query for another user's information: the BaseResponse status fields plus an
 * OtherUserInfo payload.
 */
package com.pribenia.megasdk.entity.http.response.authorization;

import com.google.gson.annotations.SerializedName;
import com.pribenia.megasdk.api.vehicle.entity.OtherUserInfo;
import com.pribenia.megasdk.entity.http.response.BaseResponse;

/**
 * @FileName:com.pribenia.megasdk.entity.http.response.authorization.OtherUserInfoResponse.java
 * @Description:查询其他用户信息
 */
public class OtherUserInfoResponse  extends BaseResponse {

    /**
     * Filled from the JSON "data" key and left null when absent.
     */
    @SerializedName("data")
    public OtherUserInfo data;
}

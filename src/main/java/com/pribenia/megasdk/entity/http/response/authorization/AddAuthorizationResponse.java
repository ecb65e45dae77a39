/*
 * Response for adding a vehicle key authorization: the BaseResponse status fields plus an
 * AddAuthorizationInfo payload.
 */
package com.pribenia.megasdk.entity.http.response.authorization;

import com.google.gson.annotations.SerializedName;
import com.pribenia.megasdk.api.vehicle.entity.AddAuthorizationInfo;
import com.pribenia.megasdk.entity.http.response.BaseResponse;

/**
 * @FileName:com.pribenia.megasdk.entity.http.response.authorization.AddAuthorizationResponse.java
 */
public class AddAuthorizationResponse extends BaseResponse {

    /**
     * Filled from the JSON "data" key and left null when the key is absent.
     */
    @SerializedName("data")
    public AddAuthorizationInfo data;

}

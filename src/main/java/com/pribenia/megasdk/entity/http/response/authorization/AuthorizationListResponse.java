/*
 * Response that lists authorizations: the BaseResponse status fields plus a list of
 * AuthorizationInfo entries.
 */
package com.pribenia.megasdk.entity.http.response.authorization;

import com.google.gson.annotations.SerializedName;
import com.pribenia.megasdk.api.vehicle.entity.AuthorizationInfo;
import com.pribenia.megasdk.entity.http.response.BaseResponse;

import java.util.List;

/**
 * @FileName:com.pribenia.megasdk.entity.http.response.authorization.AuthorizationListResponse.java
 */
public class AuthorizationListResponse extends BaseResponse {

    /**
     * Null when the JSON has no "data" key, and empty when it holds an empty array.
     */
    @SerializedName("data")
    public List<AuthorizationInfo> data;
}

/*
 * Response to a query of vehicle key authorization details: the BaseResponse status fields plus a
 * QueryAuthorizationInfo payload.
 */
package com.pribenia.megasdk.entity.http.response.authorization;

import com.google.gson.annotations.SerializedName;
import com.pribenia.megasdk.api.vehicle.entity.QueryAuthorizationInfo;
import com.pribenia.megasdk.entity.http.response.BaseResponse;

/**
 * @FileName:com.pribenia.megasdk.entity.http.response.authorization.QueryAuthorizationResponse.java
 * @Description:查询车钥匙授权信息
 */
public class QueryAuthorizationResponse extends BaseResponse {

    /**
     * Filled from "data"; it may be null on failure responses.
     */
    @SerializedName(value = "data")
    public QueryAuthorizationInfo data;
}

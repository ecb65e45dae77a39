/*
 * Response listing the people authorized by the user: the BaseResponse status fields plus a list
 * of AuthorizedInfo entries.
 */
package com.pribenia.megasdk.entity.http.response.authorization;

import com.google.gson.annotations.SerializedName;
import com.pribenia.megasdk.api.vehicle.entity.AuthorizedInfo;
import com.pribenia.megasdk.entity.http.response.BaseResponse;

import java.util.List;

/**
 * @FileName:com.pribenia.megasdk.entity.http.response.authorization.AuthorizedListResponse.java
 * @Description:被授权人列表
 */
public class AuthorizedListResponse extends BaseResponse {

    /**
     * Null when the "data" key is absent, so callers should check it before iterating.
     */
    @SerializedName(value = "data")
    public List<AuthorizedInfo>data;
}

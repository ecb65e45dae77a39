/*
 * Reads a registration reply whose data object carries the same AccountInfo fields that a login
 * reply does.
 */
package com.pribenia.megasdk.entity.http.response.response;

import com.google.gson.annotations.SerializedName;
import com.pribenia.megasdk.entity.http.response.BaseResponse;

public class RegisterResponse extends BaseResponse {

    @SerializedName("data")
    public AccountInfo accountInfo;

}

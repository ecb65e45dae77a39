/*
 * Reads a login reply, in which data becomes the account and token details.
 */
package com.pribenia.megasdk.entity.http.response.response;

import com.google.gson.annotations.SerializedName;
import com.pribenia.megasdk.entity.http.response.BaseResponse;

public class LoginResponse extends BaseResponse {

    @SerializedName("data")
    public AccountInfo accountInfo;

    /**
     * Read from a top level mobile key, separate from the mobile field inside AccountInfo.
     */
    public String mobile;

}

/*
 * Reads the reply to registering a push client id, with Gson mapping the JSON data object onto a
 * ClientIdBody from the push model package.
 */
package com.pribenia.megasdk.entity.http.response.push;

import app.push.model.ClientIdBody;

import com.google.gson.annotations.SerializedName;
import com.pribenia.megasdk.entity.http.response.BaseResponse;

public class RegisterClientIdResponse extends BaseResponse {
    @SerializedName("data")
    public ClientIdBody data;
}

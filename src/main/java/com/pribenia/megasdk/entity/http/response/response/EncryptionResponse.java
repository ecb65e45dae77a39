/*
 * Reads a reply whose data object is mapped onto an EncryptInfo holding a key id and a key.
 */
package com.pribenia.megasdk.entity.http.response.response;

import com.google.gson.annotations.SerializedName;
import com.pribenia.megasdk.entity.http.response.BaseResponse;

public class EncryptionResponse extends BaseResponse {
    @SerializedName("data")
    public EncryptInfo encryptInfo;
}

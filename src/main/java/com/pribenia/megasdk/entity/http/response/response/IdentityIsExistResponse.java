/*
 * Reads a reply whose data object is mapped onto an IdentityIsExistInfo; the field name already
 * equals the JSON key, so the annotation only makes that explicit.
 */
package com.pribenia.megasdk.entity.http.response.response;

import com.google.gson.annotations.SerializedName;
import com.pribenia.megasdk.api.account.entity.IdentityIsExistInfo;
import com.pribenia.megasdk.entity.http.response.BaseResponse;

public class IdentityIsExistResponse extends BaseResponse {
    @SerializedName("data")
    public IdentityIsExistInfo data;
}

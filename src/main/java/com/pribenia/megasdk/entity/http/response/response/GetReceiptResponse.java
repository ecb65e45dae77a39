/*
 * Reads a reply whose data object becomes a ReceiptEntity; the Expose mark matters only when Gson
 * is built to skip unexposed fields.
 */
package com.pribenia.megasdk.entity.http.response.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pribenia.megasdk.api.account.entity.ReceiptEntity;
import com.pribenia.megasdk.entity.http.response.BaseResponse;

public class GetReceiptResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    public ReceiptEntity receipt;

}

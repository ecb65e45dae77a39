/*
 * The response's data field is read as one string that holds the trust chain.
 */
package com.pribenia.megasdk.entity.certificate;

import com.google.gson.annotations.SerializedName;
import com.pribenia.megasdk.entity.http.response.BaseResponse;

public class TrustChainResponse extends BaseResponse {

    @SerializedName("data")
    public String trustChain;
}

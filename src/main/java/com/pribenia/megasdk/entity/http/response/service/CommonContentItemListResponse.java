package com.pribenia.megasdk.entity.http.response.service;

import com.google.gson.annotations.SerializedName;
import com.pribenia.megasdk.entity.http.response.BaseResponse;

public class CommonContentItemListResponse extends BaseResponse {
    @SerializedName("data")
    public CommonContentItemList data;
}

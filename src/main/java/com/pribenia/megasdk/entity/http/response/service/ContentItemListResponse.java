package com.pribenia.megasdk.entity.http.response.service;

import com.google.gson.annotations.SerializedName;
import com.pribenia.megasdk.api.vehicleservice.entity.ContentItemList;
import com.pribenia.megasdk.entity.http.response.BaseResponse;

public class ContentItemListResponse extends BaseResponse {
    @SerializedName("data")
    public ContentItemList data;
}

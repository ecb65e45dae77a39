/*
 * Response listing cloud gallery media covers: the BaseResponse status fields plus a
 * MediaCoversInfo payload.
 */
package com.pribenia.megasdk.entity.http.response.cloudgallery;

import com.google.gson.annotations.SerializedName;
import com.pribenia.megasdk.api.cloudgallery.entity.MediaCoversInfo;
import com.pribenia.megasdk.entity.http.response.BaseResponse;

/**
 * @FileName:com.pribenia.megasdk.entity.http.response.cloudgallery.ListMediaCoversResponse.java
 * @Description:媒体封面列表响应类
 */
public class ListMediaCoversResponse extends BaseResponse {

    /**
     * Filled from the JSON "data" key and left null when absent.
     */
    @SerializedName("data")
    public MediaCoversInfo data;
}

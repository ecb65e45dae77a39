/*
 * Response carrying the smart album's warning media files: the BaseResponse status fields plus a
 * WarningMediaFilesInfo payload.
 */
package com.pribenia.megasdk.entity.http.response.cloudgallery;

import com.google.gson.annotations.SerializedName;
import com.pribenia.megasdk.api.cloudgallery.entity.WarningMediaFilesInfo;
import com.pribenia.megasdk.entity.http.response.BaseResponse;

/**
 * @FileName:com.pribenia.megasdk.entity.http.response.cloudgallery.WarningMediaFilesResponse.java
 * @Description:智能相册告警媒体文件响应类
 */
public class WarningMediaFilesResponse extends BaseResponse {

    /**
     * Filled from the JSON "data" key and left null when absent.
     */
    @SerializedName("data")
    public WarningMediaFilesInfo data;
}

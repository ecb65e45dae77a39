/*
 * Response listing cloud gallery media files: the BaseResponse status fields plus a MediaFilesInfo
 * payload.
 */
package com.pribenia.megasdk.entity.http.response.cloudgallery;

import com.google.gson.annotations.SerializedName;
import com.pribenia.megasdk.api.cloudgallery.entity.MediaFilesInfo;
import com.pribenia.megasdk.entity.http.response.BaseResponse;

/**
 * @FileName:com.pribenia.megasdk.entity.http.response.cloudgallery.ListMediaFilesResponse.java
 */
public class ListMediaFilesResponse extends BaseResponse {

    /**
     * Filled from "data"; check isSuccess before reading it.
     */
    @SerializedName(value = "data")
    public MediaFilesInfo data;
}

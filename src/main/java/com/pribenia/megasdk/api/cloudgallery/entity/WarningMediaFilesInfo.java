/*
 * Response body for warning media queries, parsing the medias array into MediaInfo entries.
 */
package com.pribenia.megasdk.api.cloudgallery.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WarningMediaFilesInfo implements Serializable{

    @SerializedName("medias")
    public List<MediaInfo> mediaInfoList;
}

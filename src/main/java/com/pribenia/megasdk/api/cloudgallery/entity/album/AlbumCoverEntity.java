/*
 * Album cover data; url has no annotation, so Gson matches it by field name.
 */
package com.pribenia.megasdk.api.cloudgallery.entity.album;

import com.google.gson.annotations.SerializedName;

public class AlbumCoverEntity {

    @SerializedName("cover_id")
    public int coverId;
    @SerializedName("cover_size")
    public long coverSize;
    public String url;
}

/*
 * Storage capacity figures: a total plus the amounts used by images and by videos.
 */
package com.pribenia.megasdk.api.cloudgallery.entity.album;

import com.google.gson.annotations.SerializedName;

public class CloudGalleryCapacity {
    public long total;
    @SerializedName("image_used")
    public long imageUsed;
    @SerializedName("video_used")
    public long videoUsed;
}

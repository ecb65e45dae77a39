package com.pribenia.megasdk.entity.http.response.cloudgallery.album;

import com.pribenia.megasdk.api.cloudgallery.entity.album.CloudGalleryCapacity;
import com.pribenia.megasdk.entity.http.response.MegaBaseResponse;

/**
 * @FileName:com.pribenia.megasdk.entity.http.response.cloudgallery.album.CapacityResponse.java
 * @Description:相册总容量及已使用总容量
 */
public class CapacityResponse extends MegaBaseResponse<CloudGalleryCapacity> {
}

package com.pribenia.megasdk.entity.http.response.cloudgallery.album;

import com.pribenia.megasdk.api.cloudgallery.entity.album.AlbumMediaData;
import com.pribenia.megasdk.entity.http.response.MegaBaseResponse;

/**
 * @FileName:com.pribenia.megasdk.entity.http.response.cloudgallery.album.ListAlbumMediaResponse.java
 * @Description:获取相册资源列表响应类
 */
public class ListAlbumMediaResponse extends MegaBaseResponse<AlbumMediaData> {
}

package com.lanrifen.commonservice.cloudservice.model

/**
 * 类描述：车主相册 集合
 */
data class CloudRoomAlbumListModel(val cloudPhotoList: List<CloudPhotoAlbumModel>)

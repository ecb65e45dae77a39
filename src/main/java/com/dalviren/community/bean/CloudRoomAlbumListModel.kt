/*
 * Wraps one list of album categories, each a CloudPhotoAlbumModel.
 */
package com.dalviren.community.bean

data class CloudRoomAlbumListModel(val cloudPhotoList: List<CloudPhotoAlbumModel>)

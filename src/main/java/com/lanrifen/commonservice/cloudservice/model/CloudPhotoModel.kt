package com.lanrifen.commonservice.cloudservice.model

/**
 * 类描述：云相册集合
 */
data class CloudPhotoModel(val name: String, val cloudPhotoList: List<CloudPhoto>)

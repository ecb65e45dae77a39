/*
 * Pairs a name with its list of cloud photos; neither may be null.
 */
package com.dalviren.community.bean

data class CloudPhotoModel(val name: String, val cloudPhotoList: List<CloudPhoto>)

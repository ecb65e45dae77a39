/*
 * Wraps the learningMaterialList of ClassRoomVideoAlbumModel entries in one non-null object.
 */
package com.lanrifen.commonservice.cloudservice.model

data class ClassRoomVideoAlbumListModel(
    val learningMaterialList: List<ClassRoomVideoAlbumModel>
)

/*
 * Groups showroom items under an optional title; the list is mutable and may be null.
 */
package com.lanrifen.commonservice.cloudservice.model

data class CloudShowRoomSectionModel(
    val title: String? = null,
    val sectionList: MutableList<CloudShowRoomModel>? = null
)

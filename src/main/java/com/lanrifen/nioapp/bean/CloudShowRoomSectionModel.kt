/*
 * Groups CloudShowRoomModel entries under a title; both fields are nullable and default to null.
 */
package com.lanrifen.nioapp.bean

data class CloudShowRoomSectionModel(
    val title:String?=null,
    val sectionList:List<CloudShowRoomModel>?=null
)

/*
 * Pairs an optional title with an optional list of showroom entries.
 */
package com.dalviren.community.bean

data class CloudShowRoomSectionModel(val title: String? = null, val sectionList: List<CloudShowRoomModel>? = null)

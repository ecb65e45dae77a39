/*
 * Wraps an optional room model as a section item, with title and isLast kept on this class.
 */
package com.lanrifen.nioapp.bean

import com.chad.library.adapter.base.entity.SectionEntity

data class CloudShowRoomSection(
    val title: String? = null,
    val section: CloudShowRoomModel? = null,
    val isLast: Boolean = false
) : SectionEntity<CloudShowRoomModel>(section)

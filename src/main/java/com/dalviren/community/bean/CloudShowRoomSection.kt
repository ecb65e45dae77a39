/*
 * Passes the optional CloudShowRoomModel to the SectionEntity constructor; title defaults to null
 * and isLast to false.
 */
package com.dalviren.community.bean

import com.chad.library.adapter.base.entity.SectionEntity

data class CloudShowRoomSection(val title: String? = null,
                                val section: CloudShowRoomModel? = null,
                                val isLast: Boolean = false)
    : SectionEntity<CloudShowRoomModel>(section)

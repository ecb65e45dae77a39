/*
 * Wraps one showroom item for a sectioned list by passing section to the SectionEntity
 * constructor; title and isLast are carried alongside.
 */
package com.lanrifen.commonservice.cloudservice.model

import com.chad.library.adapter.base.entity.SectionEntity

data class CloudShowRoomSection(
    val title: String? = null,
    val section: CloudShowRoomModel? = null,
    val isLast: Boolean = false
) : SectionEntity<CloudShowRoomModel>(section)

/*
 * Models a tab with its content list as a row of a multi-type adapter.
 */
package com.lanrifen.business.common.model

import com.chad.library.adapter.base.entity.MultiItemEntity

data class Tab(
    val content: List<Content>,
    val id: Any,
    val name: String,
    val optionalGroupType: Any,
    val seriesId: Any,
    val sort: Int,
    val tabId: Int,
    val type: Any,
    var typeV: Int,
    var startView: Int,
    var endView: Int,
) : MultiItemEntity {
    /**
     * The layout type comes from the mutable typeV, not from type.
     */
    override fun getItemType(): Int = typeV

}

/*
 * Wraps an optional Pay as a SectionEntity list row, with an optional title and subtitle.
 */
package com.lanrifen.common.bean

import com.chad.library.adapter.base.entity.SectionEntity

data class BillCovertItemInfo(
    val title: String? = null,
    val subTitle: String? = null,
    val pay: Pay? =null
) : SectionEntity<Pay>(pay)

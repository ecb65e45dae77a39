/*
 * Wraps an optional PayDetail as a SectionEntity list row, with an optional title and subtitle.
 */
package com.lanrifen.common.bean

import com.chad.library.adapter.base.entity.SectionEntity

data class BillZ03CovertItemInfo(
    val title: String? = null,
    val subTitle: String? = null,
    val pay: PayDetail? =null
) : SectionEntity<PayDetail>(pay)

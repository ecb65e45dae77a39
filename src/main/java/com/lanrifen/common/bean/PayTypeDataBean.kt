/*
 * Describes one payment option by its code, name, icon URL and sort value.
 */
package com.lanrifen.common.bean

data class PayTypeDataBean(
    val payTypeCode: String,
    val payTypeName: String,
    val iconUrl: String,
    val sort: Int,

)

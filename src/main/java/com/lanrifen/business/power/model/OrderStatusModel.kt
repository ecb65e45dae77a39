/*
 * A status entry with read-only properties, each null when not supplied.
 */
package com.lanrifen.business.power.model

class OrderStatusModel(
    val title: String? = null,
    val subTitle: String? = null,
    val time: String? = null,
    val orderStatus: Int? = null,
    val imageList: List<String>? = null,
)

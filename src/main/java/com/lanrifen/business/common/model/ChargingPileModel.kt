/*
 * Charging pile record; only id, avatar and carType may be null.
 */
package com.lanrifen.business.common.model

data class ChargingPileModel(
    val id: Int? = null,
    val name: String,
    val type: Int,
    val avatar: String? = null,
    val carType: Int? = null,
    val pgcId: Int,
    val platform: Int
)

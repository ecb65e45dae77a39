/*
 * Groups three nullable integers that default to null, so no-argument construction works.
 */
package com.lanrifen.business.common.model

data class MyChargingPile(
    val id: Int? = null,
    val carType: Int? = null,
    val pgcId: Int? = null
)

/*
 * As a data class, its equality and copy() cover both time names, pileId and the optional subId.
 */
package com.rentafen.car.charging.model

data class ChargeSubscribeCommitModel(
    val startTimeName: String,
    val endTimeName: String,
    val pileId: Int,
    val subId: Int? = null,
)

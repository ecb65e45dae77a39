/*
 * Holds a charge-state snapshot; every field may be null except failPhone and the integer status.
 */
package com.rentafen.car_maintenance.data

data class KlPileStatus(
    val chargeTime: String?,
    val startChargeTime: String?,
    val endChargeTime: String?,
    val failInfo: String?,
    val failType: String?,
    val failPhone: String,
    val status: Int,
    val totalPower: Double?
)

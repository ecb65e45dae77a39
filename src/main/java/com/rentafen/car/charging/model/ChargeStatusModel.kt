package com.rentafen.car.charging.model

/**
 * 充电状态
 */
data class ChargeStatusModel(
    var status: Int,
    val totalPower: Double? = null,
    val chargeTime: String? = null,
    val chargeSelfCar: Int? = null,
    val startChargeType: Int? = null,
    val failReason: Int? = null,
    val failReasonName: String? = null,
    val failShow: String? = null,
    val failInfo: String? = null,
)

/*
 * A required integer id plus four nullable fields, each defaulting to null when omitted.
 */
package com.rentafen.car.charging.model

class ChargeStatusInfoModel(
    val id: Int,
    val chargeSelfCar: Int? = null,
    val chargePercent: String? = null,
    val continuation: String? = null,
    val estimate: String? = null,
)

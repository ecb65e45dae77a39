/*
 * Pairs a charge time text with a total power value; either may be absent.
 */
package com.lanrifen.business.common.model

class StopChargingTimeModel(
    val chargeTime: String? = null,
    val totalPower: Double? = null,
)

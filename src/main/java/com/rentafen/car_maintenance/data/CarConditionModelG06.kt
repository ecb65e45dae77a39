package com.rentafen.car_maintenance.data

import com.rentafen.car_maintenance.data.ui.Identifier

/**
 * The result defaults to null, and the update time may be absent.
 */
data class CarConditionModelG06(
    val identifier: Identifier,
    val online: Int,
    val gbOnOff: Int,
    val result: CarConditionModelG06Result? = null,
    val updateTime: Long?
)

/**
 * A driver temperature that is null or at most 0.1 falls back to fixedTemp. For example, 0.0
 * yields fixedTemp and 22.5 yields 22.5.
 */
fun AirConditionCapability.temp() = if (driverTemp == null || driverTemp <= 0.1) {
    fixedTemp
} else {
    driverTemp
}

package com.rentafen.car_maintenance.data

import com.google.gson.annotations.SerializedName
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
) {
    /** The car's position and cabin temperature, read from the result (0 when it has none). */
    val longitude: Double get() = result?.positionCapability?.longitude?.toDouble() ?: 0.0
    val latitude: Double get() = result?.positionCapability?.latitude?.toDouble() ?: 0.0
    val temperature: Int get() = result?.airConditionCapability?.temp()?.toInt() ?: 0

    /** The position's address and whether to show it, as the condition answer carries them. */
    @SerializedName("address")
    private val addressText: String? = null
    val address: String get() = addressText ?: ""
    val showAddress: Boolean = false
}

/**
 * A driver temperature that is null or at most 0.1 falls back to fixedTemp. For example, 0.0
 * yields fixedTemp and 22.5 yields 22.5.
 */
fun AirConditionCapability.temp() = if (driverTemp == null || driverTemp <= 0.1) {
    fixedTemp
} else {
    driverTemp
}

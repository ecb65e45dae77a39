/*
 * Groups a car's identifier, its online and gbOnOff integers, a result list and a Long update
 * time.
 */
package com.rentafen.car_maintenance.data

import com.rentafen.car_maintenance.data.ui.Identifier

data class CarConditionModel(
    val identifier: Identifier,
    val online: Int,
    val gbOnOff: Int,
    val results: List<Result>,
    val updateTime: Long
)

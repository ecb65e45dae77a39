/*
 * Groups an identifier, its online flag, result list and update time as immutable data.
 */
package com.rentafen.car_maintenance.data

import com.rentafen.car_maintenance.data.ui.Identifier

data class IdData(
    val identifier: Identifier,
    val online: Int,
    val results: List<Result>,
    val updateTime: Long
)

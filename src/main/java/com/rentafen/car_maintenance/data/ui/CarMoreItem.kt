/*
 * Pairs a group name with its list of CarMoreItemChild entries.
 */
package com.rentafen.car_maintenance.data.ui

data class CarMoreItem(
    val groupName: String,
    val childs: List<CarMoreItemChild>
)

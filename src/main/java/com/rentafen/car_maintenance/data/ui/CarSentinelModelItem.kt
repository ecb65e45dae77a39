/*
 * Groups sentinel mode child items under one named group.
 */
package com.rentafen.car_maintenance.data.ui

data class CarSentinelModelItem(
    val groupName: String,
    val childs: List<CarSentinelModelItemChild>
)

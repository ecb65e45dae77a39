package com.rentafen.car_maintenance.data.ui

/**
 * Description 寻车
 */
data class LocatorAccessors(
    val enable: Int
)

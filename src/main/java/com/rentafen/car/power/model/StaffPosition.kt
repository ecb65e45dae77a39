package com.rentafen.car.power.model

/**
 * 取件员位置
 */
class StaffPosition(
    val id: String? = null,
    val longitude: Double,
    val latitude: Double,
    val distance: Int? = null,
    val duration: Int? = null,
    val pickUpStatus: Int
)

package com.rentafen.car.power.model

/**
 * 取件员位置
 */
class StaffLocation(
    val pickUpStatus: Int,
    val position: StaffPosition
)

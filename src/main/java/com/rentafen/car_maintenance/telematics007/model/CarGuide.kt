package com.rentafen.car_maintenance.telematics007.model

/*
 * 车指导子项
 */

data class CarGuide(
    val id: Int,
    val componentId: Int,
    val imageUrl: String,
    val jumpUrl: BannerJump
)

package com.rentafen.car.maintenance.model

/**
 * 一段可选的取车时间（毫秒时间戳）
 */
data class TakeCarTimeModel(
    val startTime: Long = 0,
    val endTime: Long = 0,
)

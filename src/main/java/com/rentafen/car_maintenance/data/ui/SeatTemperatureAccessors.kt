package com.rentafen.car_maintenance.data.ui

/**
 * 座椅温度控制访问器类，包含座椅ID和访问方法
 */
data class SeatTemperatureAccessors(
    val seat: Int,
    val temperatureMode: Int,
    val temperature: Int,
    val temperatureUnit: Int,
    val temperatureStrength: Int,
    val enableWind: Int,
    val windStrength: Int,
    val currentDuration: Int
)

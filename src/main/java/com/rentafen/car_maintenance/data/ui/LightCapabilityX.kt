package com.rentafen.car_maintenance.data.ui

/**
 * Description 远程灯光操作
 */
data class LightCapabilityX(
    val alarmsCapability: Int?,
    val balarmCapability: Boolean?,
    val bcontrolCapability: Boolean?,
    val boptionCapability: Boolean?,
    val controlCapability: Int?,
    val directionCapability: Int?,
    val durationCapability: Int?,
    val light: Int?,
    val maxDuration: Any?,
    val minDuration: Any?,
    val openCapability: Int?,
    val optionCapability: Any?,
    val supportDirections: List<Int>?
)

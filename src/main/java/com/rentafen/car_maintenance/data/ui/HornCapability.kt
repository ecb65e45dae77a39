package com.rentafen.car_maintenance.data.ui

// --- Horn hoot capability model ---
data class HornCapability(
    val alarmsCapability: Any?,
    val balarmCapability: Boolean?,
    val bcontrolCapability: Boolean?,
    val boptionCapability: Boolean?,
    val controlCapability: Int?,
    val durationCapability: Int?,
    val hootCapability: Int?,
    val maxDuration: Any?,
    val minDuration: Any?,
    val optionCapability: Any?
)

package com.rentafen.car_maintenance.data.ui

// --- Horn hoot model ---
data class HornAccessors(
    val hoot: Int
)

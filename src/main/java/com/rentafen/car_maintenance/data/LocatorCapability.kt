package com.rentafen.car_maintenance.data

// 寻车能力
data class LocatorCapability(
    val flashLampSt: Number,
    val hazardLampSt: Number,
    val hornSt: Number,
)

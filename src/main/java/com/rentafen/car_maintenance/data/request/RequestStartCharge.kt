package com.rentafen.car_maintenance.data.request

// 请求参数：充电桩 ID
data class RequestStartCharge(
    val pileId: Number
)

package com.rentafen.car_maintenance.data.request

// 请求参数：VIN 码、当前页码、每页显示数量
data class RequestSentrySelectVideoList(
    val vin: String,
    val current: Int,
    val size: Int
)

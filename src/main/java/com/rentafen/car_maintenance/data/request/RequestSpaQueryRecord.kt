package com.rentafen.car_maintenance.data.request

// 请求参数：VIN 码、每页显示数量、当前页码
data class RequestSpaQueryRecord(
    val vin: String,
    val pageSize: Int,
    val pageNumber: Int
)

package com.rentafen.car_maintenance.data.request

// 请求参数：密码校验码、手机号、密码
data class RequestSubPassword(
    val passwordCode: String,
    val phone: String,
    val password: String
)

package com.rentafen.car_maintenance.data.request

// 请求参数：手机号、验证码
data class RequestSubPhoneCode(
    val phone: String,
    val code: String
)

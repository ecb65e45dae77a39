package com.rentafen.car_maintenance.data.request

// 请求参数：VIN 码、服务代码、项目编号、参数映射
data class RequestSentryUpdateSwitch(
    val vin: String,
    val serviceCode: String,
    val itemNo: String,
    val paramMap: ParamMap
)

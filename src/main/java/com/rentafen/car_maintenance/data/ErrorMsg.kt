package com.rentafen.car_maintenance.data

/**
 * 接口失败时 errorMsg 里带的 JSON 错误体
 */
data class ErrorMsg(val code: Int = 0, val msg: String? = null, val data: Any? = null)

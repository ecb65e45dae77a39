package com.rentafen.car_maintenance.data.request

/**
 * 授权分享用户
 *
 * 请求参数：
 * - userId：被授权用户的ID
 * - vin：车辆的VIN号
 * - authorType：授权类型
 * - authorConfigId：被授权的功能配置ID
 * - authorEndTime：授权结束时间
 */
data class RequestToAuthorizedUser(
    val userId: Int,
    val vin: String,
    val authorType: Int,
    val authorConfigId: IntArray, //被授权的功能配置ID
    val authorEndTime: String? = null // 授权结束时间
)

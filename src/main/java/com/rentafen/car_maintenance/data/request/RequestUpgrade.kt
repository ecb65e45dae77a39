package com.rentafen.car_maintenance.data.request

/**
 * appointmentTime is non-null, so a value is still required when upgradeMode is 1.
 */
data class RequestUpgrade(
    val vin:String,
    val upgradeMode: Int,      //升级方式  1 立即升级  2 预约升级
    val appointmentTime: String,     //预约时间
    val taskId: String,         //升级任务id
)

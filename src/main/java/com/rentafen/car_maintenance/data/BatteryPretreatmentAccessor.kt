/*
 * Holds the battery pretreatment mode and status, plus the reservation's daily time and weekday.
 */
package com.rentafen.car_maintenance.data

data class BatteryPretreatmentAccessor(
    val batteryPretreatmentMode: Int,//当前预约类型
    val batteryPretreatmentStatus: Int,//当前电池预处理状态
    val dailyReservationTime: Long,//预约时间
    val weeklyReservation: Int,//预约星期
)

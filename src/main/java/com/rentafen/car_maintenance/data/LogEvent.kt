package com.rentafen.car_maintenance.data

/**
 * LOG 相关
 */
data class LogEvent(
    val eventKey: LogTraceTag,
    var logRange: Int = 2,
    var eventThreshold: Int = 3,
    var userUpCount: Int = 2,
    var eventStatisticsRule: Int = 2,
    val isEnable: Int = 0,
    val plate: String="[1,2]",
    val appId: Number =-1,
    val eventName:String = "",
    val id:String = "-1"
)

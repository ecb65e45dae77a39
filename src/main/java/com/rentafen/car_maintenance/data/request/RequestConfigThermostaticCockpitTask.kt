package com.rentafen.car_maintenance.data.request

/**
 * One request adds, edits or deletes a cockpit task, as chosen by optType. beginTime is in minutes
 * from midnight, so 07:30 is 450.
 */
data class RequestConfigThermostaticCockpitTask(
    //任务id
    val id: Number,
    //车架号
    val vin:String,
    //操作类型 0-新增 1-修改 2-删除
    val optType: Number,
    //任务开始时间 分钟，小时转的分钟
    val beginTime: Number,
    //持续时长  分钟
    val during: Number,
    //0-周天（啥日期也不选），1-周一 2-周二，3-周三，4-周四，5-周五，6-周六，7-周天
    val daysOfWeek: String,
    //任务状态 0:高配，1;低配，2：关闭
    val mode: Number,
    //任务开关 0：关，1：开
    val enable: Number,
    //防假期 -Integer 0-关 1-开
    val avoidHolidays: Int,
    // 是否循环
    // 1-循环，0-单次
    val roundTheClock: Number,
    //任务类型 0-忠诚守护，1-制冷，2-制热
    val exchange: Number
)

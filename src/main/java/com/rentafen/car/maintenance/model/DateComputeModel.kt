package com.rentafen.car.maintenance.model

/**
 * 时间选择 data
 * */
class DateComputeModel(
    val startTime: Long,
    val endTime: Long,
    var defaultCarUseTime: Long,
    val statusCode: Int,
    val statusValue: String,
    val type: Int,
    val timeList: List<TakeCarTimeModel>
)

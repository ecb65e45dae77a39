package com.rentafen.car_maintenance.data

/**
 * 日志召回任务
 *
 * @property logEndTime 结束时间
 * @property logStartTime 开始时间
 * @property taskId 任务唯一id
 */
data class LogRecallTask(
    val logEndTime: String,
    val logStartTime: String,
    val taskId: String,
    val sysPlate: String,
    val upStatus: Int
)

/*
 * Holds one sentinel record: video, image, time, location and anomaly text.
 */
package com.rentafen.car_maintenance.data.ui

/**
 * Record fields are var and can change in place, while needShowLine, itemType and showAlarmTitle
 * are val.
 */
data class CarSentinelAlarmItem(
    var ui_id: String,
    var videoUrl: String,
    var imgUrl: String,
    var recordTime: String,
    var videoDuration: String,
    var carLocation: String,
    var vehicleAnomalyInformation: String,
    var state: String,
    val needShowLine: Boolean = true,
    val itemType: String, //ALERT_ITEM_VIEW_TYPE // 报警内容 ====== bajbsm、bfnqz ; STATE_ITEM_VIEW_TYPE // 车辆状态内容 ======= msdd
    val showAlarmTitle: String
)

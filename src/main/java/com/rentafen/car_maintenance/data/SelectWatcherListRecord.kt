/*
 * One watcher record; unlike video records, videoDuration is an Int, and recordId, videoSize,
 * videoDuration and state are val.
 */
package com.rentafen.car_maintenance.data

data class SelectWatcherListRecord(
    val recordId: String,
    var vin: String,
    var alarmTime: String,
    var alarmPosition: String,
    var videoUrl: String,
    var imgUrl: String,
    val videoSize: Int,
    val videoDuration: Int,
    var alarmDesc: String,
    val state: String)

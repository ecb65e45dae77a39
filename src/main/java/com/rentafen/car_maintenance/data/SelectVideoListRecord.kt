/*
 * One video record; only recordId and videoSize are val, so every other field can be reassigned.
 */
package com.rentafen.car_maintenance.data

data class SelectVideoListRecord(
    val recordId: String,
    var vin: String,
    var activeTime: String,
    var activePosition: String,
    var videoUrl: String,
    var imgUrl: String,
    val videoSize: Int,
    var videoDuration: String,
    var state: String)

/*
 * Describes one record: its ids, vin, video links, size and time, start and end times, address and
 * states.
 */
package com.rentafen.car_maintenance.data

/**
 * Every field except userDownVideoState is a String, so times and sizes come as text.
 */
data class SpaQueryRecordRecord(
    val id: String,
    val spaId: String,
    val vin: String,
    val mt: String,
    val videoUrl: String,
    val videoSize: String,
    val videoTime: String,
    val userDownVideoState: Int,
    val startTime: String,
    val endTime: String,
    val address: String,
    val videoImgUrl: String,
    val videoState: String
)

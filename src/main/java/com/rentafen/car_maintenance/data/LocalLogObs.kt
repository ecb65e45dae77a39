/*
 * Pairs a log file name and URL with start and end times.
 */
package com.rentafen.car_maintenance.data

data class LocalLogObs(
    val url: String,
    val fileName: String,
    val startTime: Long,
    val endTime: Long,
)

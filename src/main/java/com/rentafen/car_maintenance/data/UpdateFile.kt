/*
 * Holds one log file's name, upload time and URL.
 */
package com.rentafen.car_maintenance.data

data class UpdateFile(
    val fileName: String,
    val upTime: String,
    val fileUrl: String,
    val logResource: Int = 1,
)

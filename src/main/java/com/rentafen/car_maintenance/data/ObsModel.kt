/*
 * Holds a filename and integer serviceType; fileType is "zip" unless given.
 */
package com.rentafen.car_maintenance.data

data class ObsModel(
    val filename: String,
    val serviceType: Int,
    val fileType:String = "zip"
)

/*
 * Groups four non-null strings; as a data class it gets value equality and copy().
 */
package com.rentafen.car_maintenance.telematics007.model

data class OnLineVisitCar(
    val cover: String,
    val coverVideo: String,
    val timeRemarks: String,
    val title: String
)

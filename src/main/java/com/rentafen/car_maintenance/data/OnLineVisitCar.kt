/*
 * Groups four non-null strings: cover, coverVideo, timeRemarks and title, as one value.
 */
package com.rentafen.car_maintenance.data

data class OnLineVisitCar(
    val cover: String,
    val coverVideo: String,
    val timeRemarks: String,
    val title: String,
)

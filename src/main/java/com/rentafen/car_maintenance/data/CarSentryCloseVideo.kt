/*
 * Wraps close-video data with an Int code and nullable message.
 */
package com.rentafen.car_maintenance.data

data class CarSentryCloseVideo(
    val code: Int,
    val msg: String?,
    val data: CloseVideoData
)

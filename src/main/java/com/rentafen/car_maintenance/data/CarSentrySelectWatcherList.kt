/*
 * Wraps a response as an integer code, an optional message and a required SelectWatcherListData
 * payload.
 */
package com.rentafen.car_maintenance.data

data class CarSentrySelectWatcherList(
    val code: Int,
    val msg: String?,
    val data: SelectWatcherListData
)

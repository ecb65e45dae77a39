/*
 * Record for one reservation entry: the id, the duration, the duration text, the open flag and the
 * type can change after construction, while the other fields stay fixed.
 */
package com.rentafen.car_maintenance.data.ui

data class AirReserveItemModel (
    var itemId : Int?,
    var airDuration: Int,
    var airDurationString : String,
    val temperature : Int,
    val temperatureString : String,
    val startTime : String,
    val timerId : String,
    val dataList : ArrayList<Int>,
    val date_msg : String,
    var isOpen : Boolean,
    var type : Int = 1
    )

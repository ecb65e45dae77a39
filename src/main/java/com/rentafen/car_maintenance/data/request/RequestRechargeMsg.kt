/*
 * Data class holding a charging mode, daily start and stop time strings, a vin and weekly entries;
 * every property is var, so each can be changed after construction.
 */
package com.rentafen.car_maintenance.data.request

data class RequestRechargeMsg(
    var chargingMode:Int,
    var dailyReservationStartTime:String,
    var dailyReservationStopTime:String,
    var vin:String,
    var weeklyList: ArrayList<Int>,
    var weeklyMsg:String
)

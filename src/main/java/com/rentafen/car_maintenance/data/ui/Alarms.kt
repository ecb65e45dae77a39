/*
 * Immutable alarm record whose codes and time are integers, with its position nested as an
 * AlarmPosition.
 */
package com.rentafen.car_maintenance.data.ui

data class Alarms (
 val alarmObject : Int,
 val alarmReason : Int,
 val alarmMessage : String,
 val alarmTime : Int,
 val alarmPosition : AlarmPosition
    )

/*
 * Pairs a timer id with its name; Serializable lets instances pass through Java serialization.
 */
package com.rentafen.car_maintenance.data.ui

import java.io.Serializable

data class AirConditionTimer(
    val timerId: String,
    val timerName : String
    ) : Serializable

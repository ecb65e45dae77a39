/*
 * Holds a no-op callback that takes a nullable G06 condition and a string.
 */
package com.rentafen.car_maintenance.repository

import com.rentafen.car_maintenance.data.CarConditionModelG06

internal val remotelyCarControlG06ConditionCallback = { condition: CarConditionModelG06?, _: String ->

}

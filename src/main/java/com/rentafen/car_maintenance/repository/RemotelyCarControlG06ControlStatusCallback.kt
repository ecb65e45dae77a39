/*
 * Holds a no-op callback that takes a nullable control-status map keyed by item type, plus a
 * string.
 */
package com.rentafen.car_maintenance.repository

import com.rentafen.car_maintenance.data.CarControlStatus
import com.rentafen.car_maintenance.data.ui.CarControlItemType

internal val remotelyCarControlG06ControlStatusCallback = { _: MutableMap<CarControlItemType, out CarControlStatus?>?, _: String ->

}

/*
 * Mutable record of a nullable item id and an open flag, with type defaulting to 0.
 */
package com.rentafen.car_maintenance.data.ui

data class AirReserveItemSwitchModerl (
    var itemId : Int?,
    var isOpen : Boolean,
    var type : Int = 0
    )

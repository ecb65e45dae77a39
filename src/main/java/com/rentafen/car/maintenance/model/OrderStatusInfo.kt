/*
 * Holds five LocationModel lists for an order's status, one per position field.
 */
package com.rentafen.car.maintenance.model

data class OrderStatusInfo(
    val arrivePos: List<LocationModel>,
    val acceptPos: List<LocationModel>,
    val drivePos: List<LocationModel>,
    val finishPos: List<LocationModel>,
    val currentPos: List<LocationModel>
)

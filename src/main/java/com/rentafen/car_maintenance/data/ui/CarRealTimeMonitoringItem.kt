/*
 * Holds one real-time monitoring entry, carrying only its location text.
 */
package com.rentafen.car_maintenance.data.ui

data class CarRealTimeMonitoringItem(
    val monitoringLocation: String,
)

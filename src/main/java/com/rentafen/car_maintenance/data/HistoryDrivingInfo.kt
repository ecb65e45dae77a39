/*
 * Holds summary figures of past driving; every field may be null, so readers must check each one.
 */
package com.rentafen.car_maintenance.data

data class HistoryDrivingInfo(
    val averageKwhPer100km: Number?,
    val saveCarbonEmission: Number?,
    val totalDays: Int?,
    val totalMileage: Number?,
    val treeCount: Number?,
)

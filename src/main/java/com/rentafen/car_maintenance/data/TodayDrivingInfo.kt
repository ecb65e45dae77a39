/*
 * Groups energy-use and mileage figures with their ranks, userId and vin; every field may be null.
 */
package com.rentafen.car_maintenance.data

data class TodayDrivingInfo(
    val averageKwhPer100km: Number?,
    val averageKwhRank: Int?,
    val mileage: Double?,
    val mileageRank: Int?,
    val averageRankActivated: Int?,
    val mileageRankActivated: Int?,
    val userId: String?,
    val vin: String?
)

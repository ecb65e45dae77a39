/*
 * Holds one vehicle's upgrade state: baseline and target versions, ECU counts, progress, timing
 * and status.
 */
package com.rentafen.car_maintenance.data

/**
 * Not a data class, so equals compares identity.
 */
class UpgradeData(
    val appointmentTime: String,
    val baselineVersion: String,
    val description: String,
    val ecuCompleteTotal: String,
    val ecuTotal: String,
    val estimateTimeSecond: Double,
    val progress: Number,
    val targetVersion: String,
    val taskId: Double,
    val upgradeCompleteTime: String,
    val upgradeStatus: Int,
    val vin: String,
)

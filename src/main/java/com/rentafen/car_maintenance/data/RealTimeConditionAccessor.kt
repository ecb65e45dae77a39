/*
 * Immutable snapshot of one real-time vehicle reading: position and heading, speed, steering, yaw
 * rate, energy and fuel levels, consumption averages and remaining range, each stored as a
 * non-null constructor value.
 */
package com.rentafen.car_maintenance.data

/**
 * As a data class with 24 fields, equality and copy cover all of them; dateTime stays an unparsed
 * String.
 */
data class RealTimeConditionAccessor(
    val accpedalactpst: Int,
    val actvehlaltrlaccel: Double,
    val actvehlongaccel: Double,
    val averageElectricityConsumption: Double,
    val averageFuelConsumption: Double,
    val brkpedpst: Int,
    val dateTime: String,
    val gearlvldisp: Int,
    val gpsDirection: Double,
    val latitude: Double,
    val longitude: Double,
    val powerMode: Int,
    val remainElectricityPercentage: Double,
    val remainFuelPercentage: Double,
    val remainVoyageCourse: Double,
    val remainVoyageCourseFlag: Int,
    val steeringAngle: Double,
    val steeringAngleSpd: Double,
    val totalVoyageCourse: Double,
    val vehSpd: Double,
    val vehlaltrlacceloffset: Double,
    val vehlongacceloffset: Double,
    val yawrate: Double,
    val yawrateoffset: Double,
)

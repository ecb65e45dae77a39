/*
 * Holds driving overview figures as non-null Int values: distances and consumption values sit
 * beside separate unit fields, along with a required Alarms object.
 */
package com.rentafen.car_maintenance.data.ui

data class DrivingOverviewAccessors(
    val totalVoyageCourse: Int,
    val remainVoyageCourse: Int,
    val lengthUnit: Int,
    val averageFuelConsumption: Int,
    val fuelConsumptionUnit: Int,
    val remainFuelPercentage: Int,
    val averageElectricityConsumption: Int,
    val remainElectricityPercentage: Int,
    val electricityConsumptionUnit: Int,
    val alarms: Alarms
)

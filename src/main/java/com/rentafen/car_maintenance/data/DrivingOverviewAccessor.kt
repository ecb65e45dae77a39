/*
 * Immutable data class holding driving overview values; alarms may be null, while consumption,
 * remaining-percentage and distance values are Doubles alongside integer unit codes.
 */
package com.rentafen.car_maintenance.data

data class DrivingOverviewAccessor(

    val alarms: List<AlarmX>?,
    val averageElectricityConsumption: Double,
    val averageFuelConsumption: Double,
    val electricityConsumptionUnit: Int,
    val fuelConsumptionUnit: Int,
    val lengthUnit: Int,
    val remainElectricityPercentage: Double,
    val remainFuelPercentage: Double,
    val remainVoyageCourse: Double,
    val remainVoyageCourseFlag: Int,
    val totalVoyageCourse: Double


)

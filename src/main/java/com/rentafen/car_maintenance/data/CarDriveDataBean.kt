/*
 * Bundles the nullable charge, driving and monthly-report sections with the user ID and VIN.
 */
package com.rentafen.car_maintenance.data

/**
 * Anniversary defaults to 0 when not supplied.
 */
data class CarDriveDataBean(
    val historyChargeInfo: HistoryChargeInfo?,
    val historyDrivingInfo: HistoryDrivingInfo?,
    val monthlyReportSimple: MonthlyReportSimple?,
    val todayDrivingInfo: TodayDrivingInfo?,
    val userId: String,
    val vin: String,
    /* 周年信息 */
    val anniversary: Int = 0
)

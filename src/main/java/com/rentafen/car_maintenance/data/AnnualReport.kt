/*
 * Carries a VIN's annual report entry flag and H5 URL; unlike AnnualEnter, userId here is a Long.
 */
package com.rentafen.car_maintenance.data

data class AnnualReport(
    val vin: String,
    val userId: Long,
    val annualEnter: Int,   // 是否有车年报入口 1 -展示 2 -不展示
    val annualReportH5Url: String
)

/*
 * Test-drive details: the car, series, status fields and time arrangement are required, while the
 * consultant, dealer, location, report link and verification fields are nullable.
 */
package com.lanrifen.common.bean

/**
 * The coordinates lat and lng are nullable, so callers must handle their absence.
 */
data class TestDriveInfoDataBean(
    val carFullName: String,
    val consultantName: String?,
    val consultantPhone: String?,
    val dealerName: String?,
    val distance: String?,
    val fullCarImage: String?,
    val lat: Double?,
    val lng: Double?,
    val seriesCode: String,
    val status: Int,
    val statusDesc: String,
    val statusShowTip: String,
    val testDriveReportLink: String?,
    val timeArrangement: String,
    val verificationCode: String?,
    val verificationCodeImg: String?
)

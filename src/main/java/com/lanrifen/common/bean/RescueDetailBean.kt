/*
 * Holds one rescue request's details as an immutable data class, which gives it value-based
 * equals, hashCode, copy and toString.
 */
package com.lanrifen.common.bean

/**
 * Only id, assistanceConfigId and assistanceConfigName are non-null; every latitude and longitude
 * is a nullable String, so callers must null-check and parse it before using it as a number.
 */
data class RescueDetailBean(
    val assistAddress: String?,
    val assistLat: String?,
    val assistLng: String?,
    val assistanceConfigId: String,
    val assistanceConfigName: String,
    val assistanceDesc: String?,
    val assistancePictureList: List<String>?,
    val assistanceStatus: String?,
    val assistanceStatusDesc: String?,
    val destLat: String?,
    val destLng: String?,
    val driverName: String?,
    val driverPhone: String?,
    val driverPlate: String?,
    val id: String,
    val license: String?,
    val maintenanceAddress: String?,
    val phone: String?,
    val remark: String?,
    val seriesCode: String?,
    val shopName: String?,
    val startTime: String?,
    val userName: String?,
    val vin: String?,
    val driverLat: String?,
    val driverLng: String?,
    val estimatedRescueTime: String?
)

/*
 * Holds one assistance record whose fields are all nullable strings, so coordinates, status colour
 * and start time stay as text and any of them may be absent.
 */
package com.lanrifen.common.bean

/**
 * As a data class, its equality, hashCode and copy cover all nineteen fields.
 */
data class RescueRecordBean(
    val assistAddress: String?,
    val assistLat: String?,
    val assistLng: String?,
    val assistanceConfigId: String?,
    val assistanceConfigName: String?,
    val assistanceStatus: String?,
    val assistanceStatusColor: String?,
    val assistanceStatusDesc: String?,
    val id: String?,
    val license: String?,
    val maintenanceAddress: String?,
    val phone: String?,
    val remark: String?,
    val seriesCode: String?,
    val shopName: String?,
    val startTime: String?,
    val userName: String?,
    val vehicleInfo: String?,
    val vin: String?
)

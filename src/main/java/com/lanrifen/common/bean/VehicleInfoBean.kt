/*
 * Groups brand, series and model codes and names, owner details, license and vin for a vehicle.
 */
package com.lanrifen.common.bean

/**
 * Every field is nullable, so readers must handle missing values.
 */
data class VehicleInfoBean(
    val carBrandCode: String?,
    val carBrandName: String?,
    val carModelCode: String?,
    val carModelName: String?,
    val carOwnerName: String?,
    val carOwnerPhone: String?,
    val carSeriesCode: String?,
    val carSeriesName: String?,
    val license: String?,
    val vin: String?
)

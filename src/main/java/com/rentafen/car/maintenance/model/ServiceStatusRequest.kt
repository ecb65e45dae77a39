/*
 * Holds a service status with coupon total, location, contact, dealer and vin fields.
 */
package com.rentafen.car.maintenance.model

/**
 * Only statusValue may be omitted, and it defaults to null.
 */
data class ServiceStatusRequest(
    val statusValue: String? = null,
    val statusCode: Int,
    val couponTotal: Int,
    val type: Int,
    val longitude: String,
    val latitude: String,
    val address: String,
    val contactName: String,
    val contactPhone: String,
    val dlrShortName: String,
    val dealerCode: String,
    val vin: String,
)

/*
 * Parameters for a maintenance cost prediction request; every field defaults to null except type,
 * which defaults to 1.
 */
package com.rentafen.car.maintenance.model

data class MaintenanceCostPredictRequest(
    val vin: String? = null,
    val dealerCode: String? = null,
    val startLongitude: String? = null,
    val startLatitude: String? = null,
    val carUseTime: String? = null,
    val type: Int = 1,
)

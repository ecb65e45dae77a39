/*
 * Groups a vehicle's model, plate and coordinates with a poi's id, name, area code, address and
 * coordinates; every field defaults to null except remainingRange, which each caller must pass.
 */
package com.rentafen.car.power.model

import androidx.annotation.Keep

@Keep
data class PoiServiceOptionsModel(
    val modelId: String? = null,
    val plateNumber: String? = null,
    val longitude: Double? = null,
    val latitude: Double? = null,
    val poiId: String? = null,
    val poiName: String? = null,
    val poiAreaCode: String? = null,
    val poiAddress: String? = null,
    val poiLongitude: Double? = null,
    val poiLatitude: Double? = null,
    val remainingRange: Int

)

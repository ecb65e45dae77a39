/*
 * Immutable holder for a service option's id, pickup and end times, ttl and service code.
 */
package com.rentafen.car.power.model

import androidx.annotation.Keep

@Keep
data class PoiServiceOptionResponseModel (
        val serviceOptionId: String,
        val pickupTime: String,
        val endTime: String,
        val ttl: Int,
        val serviceCode: Int
)

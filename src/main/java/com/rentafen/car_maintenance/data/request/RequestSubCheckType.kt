/*
 * Wraps a single checkType string in an immutable value.
 */
package com.rentafen.car_maintenance.data.request

data class RequestSubCheckType(
    val checkType: String
)

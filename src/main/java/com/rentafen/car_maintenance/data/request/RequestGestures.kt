/*
 * Immutable value holding a gesture password together with a second password string.
 */
package com.rentafen.car_maintenance.data.request

data class RequestGestures(
    val gesturePassword: String,
    val password: String
)

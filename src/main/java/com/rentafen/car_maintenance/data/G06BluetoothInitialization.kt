/*
 * Holds an access token and a base URL as two required, read-only strings.
 */
package com.rentafen.car_maintenance.data

data class G06BluetoothInitialization(
    val accessToken: String,
    val baseUrl: String
)

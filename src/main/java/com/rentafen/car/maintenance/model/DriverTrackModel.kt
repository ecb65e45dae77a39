/*
 * Driver position with latitude and longitude kept as strings, so both need parsing before any
 * numeric use.
 */
package com.rentafen.car.maintenance.model

class DriverTrackModel(
    val lat: String,
    val lng: String
)

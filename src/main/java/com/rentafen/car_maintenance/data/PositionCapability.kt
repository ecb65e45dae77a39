/*
 * Carries one vehicle position record: GPS altitude, direction and speed, validity, mode and the
 * gnssClletAuthor settings.
 */
package com.rentafen.car_maintenance.data

/**
 * Latitude and longitude default to null, so a record may be built without them.
 */
data class PositionCapability(
    val altitudeType: Number,
    val dateTime: String,
    val gpsAltitude: Number,
    val gpsDirection: Number,
    val gpsSpeed: Number,
    val homeInd: Number,
    val latitude: Number? = null,
    val locType: Number,
    val longitude: Number? = null,
    val posiValid: Number,
    val positionMode: String,
    val gnssClletAuthorMode: Number,
    val gnssClletAuthorStart: String,
    val gnssClletAuthorStop: String
)

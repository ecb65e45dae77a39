/*
 * Holds one position reading, with every field, numeric ones included, stored as a String.
 */
package com.rentafen.car_maintenance.data.ui

data class PositionAccessors(
    val dateTime: String,
    val longitude: String,
    val latitude: String,
    val headingDegree: String,
    val velocity: String,
    val positionMode: String
)

/*
 * Holds one timed status entry with a description; only imageList is optional, defaulting to null.
 */
package com.rentafen.car.maintenance.model

data class TrackModel(
    val time: String,
    val statusCode: Int,
    val statusValue:String,
    val desc: String,
    val imageList: List<String>? = null
)

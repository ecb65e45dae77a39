/*
 * Holds staff coordinates; id, distance and duration default to null when omitted.
 */
package com.lanrifen.common.bean

class StaffPosition(
    val id: String? = null,
    val longitude: Double,
    val latitude: Double,
    val distance: Int? = null,
    val duration: Int? = null,
    val pickUpStatus: Int
)

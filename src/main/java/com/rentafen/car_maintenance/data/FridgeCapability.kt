/*
 * Holds five Int fields as one immutable value with generated equals, hashCode and copy.
 */
package com.rentafen.car_maintenance.data

data class FridgeCapability(
    val vibState: Int,
    val workModeFeedback: Int,
    val setTempFeedback: Int,
    val runValue: Int,
    val dooropenReqFeedback: Int
)

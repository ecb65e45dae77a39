/*
 * Holds ECall capability values; every property is nullable, and alarmsCapability and
 * optionCapability are typed Any?.
 */
package com.rentafen.car_maintenance.data.ui

data class ECallCapability(
    val alarmsCapability: Any?,
    val balarmCapability: Boolean?,
    val bcontrolCapability: Boolean?,
    val boptionCapability: Boolean?,
    val controlCapability: Int?,
    val optionCapability: Any?
)

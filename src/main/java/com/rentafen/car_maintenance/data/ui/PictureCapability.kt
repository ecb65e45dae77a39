/*
 * Holds picture capability values in a data class; every field is nullable, and alarmsCapability
 * accepts Any?.
 */
package com.rentafen.car_maintenance.data.ui

data class PictureCapability(
    val alarmsCapability: Any?,
    val balarmCapability: Boolean?,
    val bcontrolCapability: Boolean?,
    val boptionCapability: Boolean?,
    val controlCapability: Int?,
    val optionCapability: String?
)

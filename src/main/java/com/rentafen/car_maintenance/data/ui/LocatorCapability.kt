/*
 * Holds locator capability values in a data class; every field is nullable, and four of them
 * accept Any? values of unchecked type.
 */
package com.rentafen.car_maintenance.data.ui

data class LocatorCapability(
    val alarmsCapability: Any?,
    val balarmCapability: Boolean?,
    val bcontrolCapability: Boolean?,
    val boptionCapability: Boolean?,
    val controlCapability: Int?,
    val durationCapability: Int?,
    val enableCapability: Int?,
    val maxDuration: Any?,
    val minDuration: Any?,
    val optionCapability: Any?
)

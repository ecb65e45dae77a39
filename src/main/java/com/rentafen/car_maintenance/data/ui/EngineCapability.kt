/*
 * Immutable value of sixteen nullable fields, each of which may be null.
 */
package com.rentafen.car_maintenance.data.ui

/**
 * Three fields are typed Any?, so readers must check their runtime type before use; equals and
 * hashCode cover all sixteen fields.
 */
data class EngineCapability(
    val alarmsCapability: Int?,
    val balarmCapability: Boolean?,
    val bcontrolCapability: Boolean?,
    val boptionCapability: Boolean?,
    val controlCapability: Int?,
    val currentDurationCapability: Any?,
    val durationCapability: Int?,
    val enableCapability: Int?,
    val engine: Int?,
    val maxDuration: Int?,
    val maxEngineCurrentDuration: Any?,
    val minDuration: Int?,
    val minEngineCurrentDuration: Any?,
    val modelStartCapability: Int?,
    val optionCapability: Any?,
    val startCapability: Int?
)

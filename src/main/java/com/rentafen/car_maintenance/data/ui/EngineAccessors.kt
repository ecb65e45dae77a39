/*
 * Immutable holder of six integer engine fields, compared field by field.
 */
package com.rentafen.car_maintenance.data.ui

data class EngineAccessors(
    val enable: Int,
    val engine: Int,
    val start: Int,
    val modelStart: Int,
    val duration: Int,
    val currentDuration: Int
)

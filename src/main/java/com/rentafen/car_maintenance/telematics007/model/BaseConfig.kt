/*
 * Component settings: name, type, sort order, a mark, boolean flags and a MoreButton alongside
 * showMoreButton.
 */
package com.rentafen.car_maintenance.telematics007.model

data class BaseConfig(
    val componentName: String,
    val componentSort: Int,
    val componentType: String,
    val componentUpDown: Boolean,
    val mark: String,
    val moreButton: MoreButton,
    val showMoreButton: Boolean,
    val showNameStatus: Boolean
)

/*
 * Wraps an ordered, read-only list of Component values as one configuration object.
 */
package com.rentafen.car_maintenance.telematics007.model

data class PageComponentConfigModel(
    val componentList: List<Component>
)

/*
 * Wraps a non-null list of Component values; the list may be empty.
 */
package com.rentafen.car_maintenance.data

data class PageComponentConfigModel(
    val componentList: List<Component>
)

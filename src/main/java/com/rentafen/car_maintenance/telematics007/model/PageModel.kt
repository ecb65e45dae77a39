/*
 * Immutable value carrying a single integer page id, compared by value.
 */
package com.rentafen.car_maintenance.telematics007.model

data class PageModel(
    val pageId: Int
)

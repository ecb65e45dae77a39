/*
 * Describes one guide image with its component ID and jump target.
 */
package com.rentafen.car_maintenance.data

data class CarGuide(
    val id: Int,
    val componentId: Int,
    val imageUrl: String,
    val jumpUrl: BannerJump
)

/*
 * Describes one banner: name, URL, width and height, sort order and BannerJump target.
 */
package com.rentafen.car_maintenance.telematics007.model

data class Banner(
    val bannerHeight: Int,
    val bannerJump: BannerJump,
    val bannerName: String,
    val bannerSort: Int,
    val bannerUrl: String,
    val bannerWidth: Int
)

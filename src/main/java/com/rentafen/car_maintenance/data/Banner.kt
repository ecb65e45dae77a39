/*
 * Holds one banner's image size, name, sort order, URL and tap target.
 */
package com.rentafen.car_maintenance.data

data class Banner (
    val bannerHeight: Int,
    val bannerJump: BannerJump,
    val bannerName: String,
    val bannerSort: Int,
    val bannerUrl: String,
    val bannerWidth: Int
    )

/*
 * Holds icon and banner image strings plus a banner image type.
 */
package com.dalviren.community.bean

data class CarIconModel(
    val iconImage: String, val iconBanner: String,
    val bannerImageType: Int
)

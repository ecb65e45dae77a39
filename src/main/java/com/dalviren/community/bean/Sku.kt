package com.dalviren.community.bean

/** A product in a parcel, shown by its picture. */
data class Sku(
    val imgUrl: String? = null
)

package com.dalviren.community.bean

/** A product in a parcel, shown by its picture and name. */
data class Sku(
    val imgUrl: String? = null,
    val productName: String? = null
)

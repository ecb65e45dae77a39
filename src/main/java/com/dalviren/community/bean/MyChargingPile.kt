/*
 * Holds a charging pile's id and car type, both nullable and defaulting to null, so
 * MyChargingPile() builds an empty instance; only id can be reassigned.
 */
package com.dalviren.community.bean

data class MyChargingPile(
    var id: Int? = null,
    val carType: Int? = null
)

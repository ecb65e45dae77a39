package com.lanrifen.nioapp.bean

/**
 * Holds a nullable id, which can be reassigned later, and a fixed nullable carType.
 */
data class MyChargingPile(
    var id: Int? = null,
    val carType: Int? = null
)

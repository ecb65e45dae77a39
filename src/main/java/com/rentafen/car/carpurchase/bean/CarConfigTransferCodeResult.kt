/*
 * Immutable holder of a message and a display flag, either of which may be null.
 */
package com.rentafen.car.carpurchase.bean

data class CarConfigTransferCodeResult(
    val msg: String?,
    val showResult: Boolean?
)

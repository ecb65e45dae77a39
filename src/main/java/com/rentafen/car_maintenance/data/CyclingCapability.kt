/*
 * Groups six status values typed as Number; reading them needs conversions such as toInt().
 */
package com.rentafen.car_maintenance.data

data class CyclingCapability(
    val flWinVentilateModeSt: Number,
    val frWinVentilateModeSt: Number,
    val rlSAutoSRWinCloseResult: Number,
    val rlWinVentilateModeSt: Number,
    val rrWinVentilateModeSt: Number,
    val windExitSpd: Number
)

/*
 * Holds one snapshot of battery charge and discharge readings in an immutable data class where
 * every field has a default, so it can be built with no arguments.
 */
package com.rentafen.car_maintenance.data

/**
 * Many fields are typed Number, so whoever reads them chooses the numeric conversion.
 */
data class ChargingCapability(
    val battChgSt: Number = 0,
    val battSOCAct: String = "",
    val chgComplRem: String = "",
    val chgMode: Number = 0,
    val chgSOCResp: Int = 0,
    val chgSOCRespAvail: Number = 0,
    val chgType: Number = 0,
    val dcChgInfoSt: Number = 0,
    val dspChgCurr: Double = 0.0,
    val dspChgSt: Number = 0,
    val dspChgVolt: Double = 0.0,
    val dspDischgCurr: Number = 0,
    val dspDischgSt: Number = 0,
    val dspDischgVolt: Number = 0,
    val hVBattSt: Number = 0,
    val telChgSt: Number = 0,
    val vehChgDischgSt: Int = 0
)

/*
 * Holds one iccid's total, used and remaining flow, unit and expiry date, all as strings.
 */
package com.rentafen.car_maintenance.data

data class AuditFlow(
    val iccid: String,
    val totalFlow: String,
    val usedFlow: String,
    val restFlow: String,
    val restUnit: String,
    val expireDate: String
)

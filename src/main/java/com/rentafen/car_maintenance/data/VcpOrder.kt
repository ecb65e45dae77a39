/*
 * Holds a vin with a nullable list of Record, so a missing list stays null.
 */
package com.rentafen.car_maintenance.data

data class VcpOrder(val records: List<Record>?, val vin: String)

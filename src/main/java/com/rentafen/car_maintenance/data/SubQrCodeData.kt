/*
 * Groups four non-null strings: name, vin, img and vehicleColor.
 */
package com.rentafen.car_maintenance.data

data class SubQrCodeData(
    val name: String,
    val vin: String,
    val img: String,
    val vehicleColor: String
)

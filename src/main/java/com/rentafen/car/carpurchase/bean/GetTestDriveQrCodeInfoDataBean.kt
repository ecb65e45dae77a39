/*
 * Pairs a QR code image value with its URL; either may be null.
 */
package com.rentafen.car.carpurchase.bean

data class GetTestDriveQrCodeInfoDataBean(
    val qrCodeImg: String?,
    val qrCodeUrl: String?
)

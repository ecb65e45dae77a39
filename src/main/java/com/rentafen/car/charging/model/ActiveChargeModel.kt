/*
 * Wraps a single QR code string, qRCode.
 */
package com.rentafen.car.charging.model

class ActiveChargeModel(val qRCode: String)

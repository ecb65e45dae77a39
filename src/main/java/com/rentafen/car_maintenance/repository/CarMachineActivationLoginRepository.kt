/*
 * Wraps CarMachineActivationLoginService in two calls that share the QR text: getCarMsg sends it
 * alone, while activeCar sends it together with a vin.
 */
package com.rentafen.car_maintenance.repository

import com.rentafen.car_maintenance.api.CarMachineActivationLoginService

class CarMachineActivationLoginRepository(
    private val api: CarMachineActivationLoginService
) {

    /**
     * 获取车辆信息
     */
    fun getCarMsg(qrText: String) =
        api.subQrcode(qrText)

    /**
     * 激活车辆
     */
    fun activeCar(qrText: String, vin: String) =
        api.subQrcodeConfirm(qrText,vin = vin)
}

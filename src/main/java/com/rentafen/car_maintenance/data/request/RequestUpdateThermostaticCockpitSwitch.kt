/*
 * Carries a VIN's cockpit switch settings; off is 0 in switchConf but 2 in operationId.
 */
package com.rentafen.car_maintenance.data.request

data class RequestUpdateThermostaticCockpitSwitch(
    val vin: String,
    val switchConf: Int,                      //0关闭 1开启
    val operationId: Int,                     //1开启 2关闭
    val scene: Int                            //按照字典
)

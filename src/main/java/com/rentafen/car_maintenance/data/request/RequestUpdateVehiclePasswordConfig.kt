/*
 * Pairs a config id with an enable flag as immutable values.
 */
package com.rentafen.car_maintenance.data.request

data class RequestUpdateVehiclePasswordConfig(
    val id: Int,                          //设置接口查询的id
    val enable: Int,                      //0关闭 1开启
)

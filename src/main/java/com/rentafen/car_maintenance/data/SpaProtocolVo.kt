/*
 * Pairs a userId with a createTime, both held as Long.
 */
package com.rentafen.car_maintenance.data

data class SpaProtocolVo(
    val userId: Long,
    val createTime: Long
)

/*
 * Immutable holder for one goods entry, with its start and end times kept as strings.
 */
package com.rentafen.car_maintenance.data

/**
 * Equality and copy() cover all nine properties; only capabilities may be null.
 */
data class Record(
    val capabilities: List<String>?,
    val effectTime: String,
    val expireTime: String,
    val goodsCode: String,
    val goodsName: String,
    val goodsType: String,
    val isBuy: Int,
    val payMode: Int,
    val remark: String
)

package com.dalviren.community.bean

/**
 * 充电桩数据
 */
data class ChargingPileModel(
    val id:Int?=null,
    val name: String,
    val type: Int,
    val avatar: String? = null,
    val carType:Int?=null,
    val pgcId: Int
)

package com.rentafen.car.charging.model

/**
 * 充电预约
 */
data class ChargeSubscribeInfoModel(
    val startTimeName: String? = null,
    val endTimeName: String? = null,
    val status: Int? = null,
    val subId: Int? = null,
    val subscribeOpen: Int? = null,
)

package com.lanrifen.business.common.model

/**
 * 充电桩预约-提交预约
 *
 * startTimeName Y string 预约开始时间(HH:mm/HH:mm)
 * endTimeName Y string 预约结束时间(HH:mm/HH:mm)
 * pileId Y integer 充电桩ID
 * subId N integer 预约ID
 * */
data class ChargeSubscribeCommitModel(
    val startTimeName: String,
    val endTimeName: String,
    val pileId: Int,
    val subId: Int? = null,
)

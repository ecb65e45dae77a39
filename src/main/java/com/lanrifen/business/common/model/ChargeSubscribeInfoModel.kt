package com.lanrifen.business.common.model

/**
 * 获取选中充电桩预约信息及更新时间个数--接口
 *
 * startTimeName N string 预约开始时间(HH:mm)
 * endTimeName N string 预约结束时间(HH:mm)
 * status N integer 1：已预约，2：未预约界面(默认展示本次充电资料)
 * subId N integer 预约ID
 * subscribeOpen N integer 1：开启，0：关闭
 *  */
data class ChargeSubscribeInfoModel(
    val startTimeName: String? = null,
    val endTimeName: String? = null,
    val status: Int? = null,
    val subId: Int? = null,
    val subscribeOpen: Int? = null,
)

package com.lanrifen.business.common.model

/**
 * 充电状态model
 */
data class ChargeStatusModel(
    /**
     * 充电状态
     */
    var status: Int,
    val totalPower: Double? = null,
    val chargeTime: String? = null,
    val chargeSelfCar: Int? = null,
    val startChargeType: Int? = null,
    val failReason: Int? = null,
    val failReasonName: String? = null,
    val failShow: String? = null,
    val failInfo: String? = null
) {

}

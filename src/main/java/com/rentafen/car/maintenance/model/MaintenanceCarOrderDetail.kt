package com.rentafen.car.maintenance.model

/**
 * 维修工单详情
 */

data class MaintenanceCarOrderDetail(
    val statusCode: Int,
    val license: String,
    val carUseId: Int,
    val type: Int,
    val statusValue: String,
    val vin: String,
    val startAddress: String,
    val endAddress: String,
    val carUseTime: String,
    val startContactName: String,
    val startContactPhone: String,
    val endContactName: String,
    val endContactPhone: String,
    val smsCode: String,
    val carUseOrderNo: String,
    val track: List<TrackModel>,
    val edriver: DriverModel? = null,
    val displayCancel: Boolean,
    var tip: String,
    val autoId: String,
    val distance: String? = null,
    val totalFee: String? = null,
    val deductFee: String? = null,
    val needPay: String? = null,
    val deductDistance: String? = null,
    val payDistance: String? = null,
    val payAmount: String? = null,
    val actualDistance: String? = null,
    val actualDeductFee: String? = null,
    val actualDelayTotalFee: String? = null,
    val actualDelayTime: String? = null,
    val actualStartFee: String? = null,
    val actualOverFee: String? = null,
    val extraFee: String? = null,
    val actualNeedPay: String? = null,
    val actualTotalFee: String? = null
) {
}

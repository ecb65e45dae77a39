/*
 * Holds order ids and types; omitted fields default to null, except orderSubType, which defaults
 * to 0.
 */
package com.rentafen.car.maintenance.model

data class SubmitRepairPayOrderDataBean(
    val orderId: String? = null,
    val payOrderId: String? = null,
    val orderSubType: Int? = 0,
    val orderType: String? = null
)

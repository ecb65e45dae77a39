/*
 * Immutable holder for an order id, an install type and an address split into paired id and name
 * fields from province down to street.
 */
package com.lanrifen.business.common.model

/**
 * Five fields are required; cityName alone defaults to a non-null value, while every other
 * optional field defaults to null.
 */
data class ChargingOrderCommitModel(
    val addressDetail: String,
    val cityId: Long? = null,
    val cityName: String? = "",
    val districtId: Long? = null,
    val districtName: String? = null,
    val installType: Int,
    val orderId: String,
    val packNum: String? = null,
    val provinceId: Long,
    val provinceName: String,
    val remark: String? = null,
    val streetId: Long? = null,
    val streetName: String? = null,
)

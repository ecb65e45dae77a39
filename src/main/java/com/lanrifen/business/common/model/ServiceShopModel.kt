package com.lanrifen.business.common.model

/**
 *网点信息
 */
data class ServiceShopModel(
    val dealerType: String,
    val dealerdutyType: String,
    val lat: String,
    val lng: String,
    val manageType: String,
    val name: String,
    val number: String,
    val orgType: String,
    var isSelect: Boolean = false
)

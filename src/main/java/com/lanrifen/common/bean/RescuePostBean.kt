/*
 * Holds one roadside assistance request: the user, the vehicle, the chosen service, the tow
 * address with its coordinates, an optional remark and an optional repair shop.
 */
package com.lanrifen.common.bean

/**
 * Coordinates are stored as strings. The shop fields are var and default to null, so they can be
 * set after the object is built. Remark stays fixed once it is given.
 */
data class RescuePostBean (
    val userName: String,
    val userId: String,
    val phone: String,
    val vin: String,
    val seriesCode: String,
    val license: String,
    //服务id
    val assistanceConfigId: String,
    val assistanceConfigName: String,
    //拖车地址
    val assistAddress: String,
    //拖车地址经度
    val assistLng: String,
    //拖车地址纬度
    val assistLat: String,
    //备注描述
    val remark: String? = null,
    //维修店铺地址
    var maintenanceAddress: String? = null,
    //维修店铺经度
    var shopLng: String? = null,
    //维修店铺纬度
    var shopLat: String? = null,
    //维修店铺名称
    var shopName: String? = null,
    //维修店铺编码
    var shopCode: String? = null,

)

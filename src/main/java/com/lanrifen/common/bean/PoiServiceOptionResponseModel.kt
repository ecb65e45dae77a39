package com.lanrifen.common.bean

/**
 * @describe: 站点申请响应model
 */
data class PoiServiceOptionResponseModel(

    val serviceOptionId: String,

    /**
     * 开始时间
     */
    val pickupTime: String,

    /**
     * 结束时间
     */
    val endTime: String,

    /**
     * 有效时长
     */
    val ttl: Int,

    val serviceCode: Int
)

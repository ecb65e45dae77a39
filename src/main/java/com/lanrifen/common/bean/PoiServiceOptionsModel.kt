package com.lanrifen.common.bean

/**
 * @describe: 提交站点申请入参model
 */
data class PoiServiceOptionsModel(
    /**
     * 车型标识
     */
    val modelId: String? = null,
    /**
     * 车牌号
     */
    val plateNumber: String? = null,
    /**
     * 当前定位
     */
    val longitude: Double? = null,
    /**
     * 当前定位
     */
    val latitude: Double? = null,
    /**
     * 目的地id
     */
    val poiId: String? = null,
    /**
     * 目的地名称
     */
    val poiName: String? = null,
    /**
     * 目的地区域
     */
    val poiAreaCode: String? = null,
    /**
     * 目的地地址
     */
    val poiAddress: String? = null,
    /**
     * 目的地经度
     */
    val poiLongitude: Double? = null,
    /**
     * 目的地纬度
     */
    val poiLatitude: Double? = null,
    /**
     * 剩余续航里程
     */
    val remainingRange: Int
)

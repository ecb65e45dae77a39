package com.dalviren.community.bean

/**
 * @Function:商品包裹实体
 */
data class LogisticsPackageBean(
    val shippingDescList: List<DeliveryFlow>?,
    val id: String?,
    val shippingNumber: String?,
    val shippingStatus: String?,
    val productList: List<Sku>?,
    var isSelected: Boolean,
    val productCount: Int
)

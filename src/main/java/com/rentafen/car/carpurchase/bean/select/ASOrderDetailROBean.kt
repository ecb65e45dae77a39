package com.rentafen.car.carpurchase.bean.select

/**
 * 售后工单（维修委托书）：工时及配件、增项、权益、照片和支付状态（payStatus 1 待支付、2 已支付；
 * paymentStatus 为在线支付状态，"NO_PAY" 未付；totalAmount 为在线支付金额，roNo 为委托书号）
 */
data class ASOrderDetailROBean(
    val count: Int = 0,
    val disAmount: String? = null,
    val payId: String? = null,
    val payStatus: Int = 0,
    val paymentStatus: String? = null,
    val isDisplayPay: Boolean = false,
    val labourList: List<LabourListBean>? = null,
    val roAddItemList: List<RoAddItemListBean>? = null,
    val equityList: List<EquityListBean>? = null,
    val roImages: List<String>? = null,
    val totalAmount: String? = null,
    val roNo: String = "",
) {
    /** 维修工时，partList 为该项用到的配件 */
    data class LabourListBean(
        val labourName: String? = null,
        val receivableAmount: String? = null,
        val partList: List<BoPartListBean>? = null,
    ) {
        data class BoPartListBean(
            var partName: String? = null,
            var partQuantity: Int = 0,
            var receivableAmount: String? = null,
        )
    }

    /** 增项 */
    data class RoAddItemListBean(
        val addItemName: String? = null,
        val receivableAmount: String? = null,
    )

    /** 使用的权益 */
    data class EquityListBean(
        val equityName: String? = null,
        val equityCount: Int = 0,
    )
}

package com.rentafen.car.carpurchase.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.business.common.model.ServiceShopModel

/**
 * Both the success list and the failure code and message are nullable and need null checks.
 */
interface ServiceShopChooseView : BaseKtView {

    /**
     * 预约交车服务选择门店成功返回
     * @param carDeliverPlans List<ServiceShopModel>?
     */
    fun findSuccess(carDeliverPlans: List<ServiceShopModel>?)

    /**
     * 预约交车服务选择门店获取数据失败返回
     * @param code Int?
     * @param msg String?
     */
    fun findFail(code: Int?, msg: String?)
}

package com.rentafen.car.carpurchase.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.common.bean.CancelReasonModel
import com.lanrifen.common.bean.CarOrderDetailBean
import com.lanrifen.common.bean.CarSelBottomBean
import com.lanrifen.common.bean.G05OrderDetailBean
import com.lanrifen.common.bean.LastFinPlanStatusDataBean
import com.lanrifen.common.bean.OrderNotificationModel

/**
 * Callbacks of the big (and Z03) order detail: the detail itself, cancel reasons and result,
 * price detail, refund cancel result, notifications, delivery date and finance plan status.
 */
interface CarBigOrderDetailView : BaseKtView {
    fun showDetail(model: CarOrderDetailBean)

    fun showCancelReason(reasons: List<CancelReasonModel>)

    fun showCarPriceDetail(showCarPriceDetail: CarSelBottomBean)

    fun showCancelSuccess()

    fun onRefundCancelSuccess(any: Any)

    fun onRefundCancelFail()

    fun showZ03Detail(model: G05OrderDetailBean?)

    fun showOrderNotificationList(list: List<OrderNotificationModel>)

    fun postDeliveryDateSuccess()

    fun getLastFinPlanStatusSuccess(data: LastFinPlanStatusDataBean)
}

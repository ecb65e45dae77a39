/*
 * Callbacks through which a presenter drives an order detail screen. They cover order detail in
 * two model types, cancel reasons and cancel outcome, notifications, price detail, the
 * refund-cancel result, finance plan status and delivery date success.
 */
package com.rentafen.car.carpurchase.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.common.bean.CancelReasonModel
import com.lanrifen.common.bean.CarOrderDetailBean
import com.lanrifen.common.bean.CarSelBottomBean
import com.lanrifen.common.bean.G05OrderDetailBean
import com.lanrifen.common.bean.LastFinPlanStatusDataBean
import com.lanrifen.common.bean.OrderNotificationModel

interface CarBigOrderDetailView : BaseKtView {
    fun showDetail(model: CarOrderDetailBean)

    /**
     * The only callback here that takes a nullable model, so implementations must handle null.
     */
    fun showZ03Detail(model: G05OrderDetailBean?)

    fun showCancelReason(reasons: List<CancelReasonModel>)

    fun showCancelSuccess()

    fun showOrderNotificationList(list: List<OrderNotificationModel>)

    fun onRefundCancelSuccess(any: Any)

    fun onRefundCancelFail()

    fun showCarPriceDetail(showCarPriceDetail: CarSelBottomBean)

    fun getLastFinPlanStatusSuccess(data: LastFinPlanStatusDataBean)

    fun postDeliveryDateSuccess()
}

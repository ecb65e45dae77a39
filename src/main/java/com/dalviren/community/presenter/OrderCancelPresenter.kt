/*
 * Loads the cancel reasons for an order and cancels an unpaid order, both keyed by orderId.
 * Callers must set orderId first, and set reasonId before cancelling.
 */
package com.dalviren.community.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.dalviren.community.iview.OrderCancelView
import com.dalviren.community.service.HttpMallKtService

class OrderCancelPresenter : BaseKtPresenter<OrderCancelView>() {

    /**
     * Sent with cancelPayOrder; it stays 0 unless the caller sets it.
     */
    var reasonId: Int = 0
    var orderId: String = ""

    /**
     * 获取取消订单的原因
     */
    fun getCancelReason() {
        // Error messages are shown as a toast, and a null reason result leaves the body early
        // through return@response, so the view callback is skipped.
        response(request(HttpMallKtService.getCancelReason(orderId)), error_msg = {
            _,s-> view.showToast(s)
        }, body = {
            view.onGetCancelReasonSuccess(it?:return@response)
        })
    }

    /**
     * 取消待付款的订单
     */
    fun cancelPayOrder() {
        response(request(HttpMallKtService.cancelPayOrder(orderId, reasonId)), error_msg = {
            _,s-> view.showToast(s)
        }, body = {
            view.onCancelPayOrderSuccess()
        })
    }
}

/*
 * Handles payment results with an extra bank path: success opens the order success screen and
 * finishes the activity, the bank choice opens bank payment, and a close shows a failure toast.
 */
package com.rentafen.car.carpurchase.activity

import com.rentafen.toolkit.extension.toastShortShow
import com.dalviren.pay.DalvirenPayCloseResult
import com.dalviren.pay.SimpleDalvirenPayCallback

class PayResultWithBankCallback(private val activity: CarConfigBigBookDetailActivity) : SimpleDalvirenPayCallback() {

    override fun onPaySuccess() {
        super.onPaySuccess()
        CarConfigOrderSuccessActivity.start(activity, activity.detailBean.orderId, true)
        activity.finish()
    }

    override fun onPayBank() {
        super.onPayBank()
        // needToRefresh is set on the activity before the bank payment screen opens for the same
        // order.
        activity.needToRefresh = true
        BankBookPayActivity.start(activity, activity.detailBean.orderId)
    }

    override fun onPayClose(result: DalvirenPayCloseResult?) {
        super.onPayClose(result)
        activity.toastShortShow("支付失败！")
    }
}

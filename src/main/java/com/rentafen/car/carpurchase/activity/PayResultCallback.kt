/*
 * Handles the payment result for the booking page: success opens the order success screen for the
 * current order and closes this activity, while a closed payment shows a failure toast.
 */
package com.rentafen.car.carpurchase.activity

import com.rentafen.toolkit.extension.toastShortShow
import com.dalviren.pay.DalvirenPayCloseResult
import com.dalviren.pay.SimpleDalvirenPayCallback

class PayResultCallback(private val activity: CarConfigBigBookDetailActivity) : SimpleDalvirenPayCallback() {

    override fun onPaySuccess() {
        super.onPaySuccess()
        CarConfigOrderSuccessActivity.start(activity, activity.detailBean.orderId, true)
        activity.finish()
    }

    override fun onPayClose(result: DalvirenPayCloseResult?) {
        super.onPayClose(result)
        activity.toastShortShow("支付失败！")
    }
}

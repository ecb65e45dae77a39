/*
 * On click, shows the intention payment dialog, formatting the order's payMoney and using its
 * bigpayId; success goes to StatusPayCallback.
 */
package com.rentafen.car.carpurchase.activity

import android.view.View
import com.lanrifen.common.bean.CarOrderDetailBean
import com.rentafen.toolkit.string.StringUtils
import com.dalviren.pay.DalvirenPay
import com.dalviren.pay.OrderSubType

internal class StatusPaymentClickAction(
    private val model: CarOrderDetailBean,
    private val activity: CarBigOrderDetailActivity
) : (View) -> Unit {

    override fun invoke(view: View) {
        // Unlike the spread payment flow, no status check runs before the dialog opens.
        DalvirenPay.showPayDialog(
            activity,
            StringUtils.numberFormatMoneyInt(model.payMoney),
            model.bigpayId,
            OrderSubType.VEHICLE_INTENTION_PAYMENT_ORDER,
            StatusPayCallback(activity)
        )
    }
}

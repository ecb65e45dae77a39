/*
 * Opens the invoice screen with the booking detail's invoice info when clicked; when that info is
 * null the click does nothing.
 */
package com.rentafen.car.carpurchase.activity

import android.view.View
import com.rentafen.car.carpurchase.bean.CarConfigBookingVoucherDetailBean

internal open class InvoiceClickAction(private val data: CarConfigBookingVoucherDetailBean,
                                       private val activity: CarConfigBigBookDetailActivity) : (View) -> Unit {

    override fun invoke(it: View) {
        data.invoiceInfo?.run {
            MineInvoiceActivity.start(activity, this)
        }
    }
}

/*
 * Opens the invoice screen with the order's invoice info on click.
 */
package com.rentafen.car.carpurchase.activity

import android.view.View
import com.lanrifen.common.bean.CarOrderDetailBean
import com.lanrifen.common.bean.InvoiceInfo

internal class InvoiceDetailClickAction(
    private val model: CarOrderDetailBean,
    private val activity: CarBigOrderDetailActivity
) : (View) -> Unit {

    override fun invoke(view: View) {
        // Without invoice info the click is ignored and nothing opens.
        val invoiceInfo: InvoiceInfo = model.invoiceInfo ?: return

        MineInvoiceActivity.start(activity, invoiceInfo)
    }
}

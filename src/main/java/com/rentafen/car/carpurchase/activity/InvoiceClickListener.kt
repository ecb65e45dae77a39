/*
 * Click handler that opens the invoice screen with the order's invoice info. When the order has no
 * invoice info, the early return ignores the click.
 */
package com.rentafen.car.carpurchase.activity

import android.view.View
import com.lanrifen.common.bean.G05OrderDetailBean
import com.lanrifen.common.bean.InvoiceInfo

internal class InvoiceClickListener(
    private val model: G05OrderDetailBean,
    private val activity: CarZ03OrderDetailActivity,
) : Function1<View, Unit> {

    override fun invoke(view: View) {
        val info: InvoiceInfo = model.invoiceInfo ?: return
        MineInvoiceActivity.start(activity, info)
    }
}

/*
 * Single callback passing a booking bill's converted line items to the screen.
 */
package com.rentafen.car.carpurchase.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.common.bean.BillZ03CovertItemInfo

interface CarConfigBookingBillView:BaseKtView {
    fun showBillDetail(list: MutableList<BillZ03CovertItemInfo>)
}

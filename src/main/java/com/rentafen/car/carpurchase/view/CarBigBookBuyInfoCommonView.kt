/*
 * View callbacks, beyond BaseKtView, for a successful post and a loaded booking voucher detail.
 */
package com.rentafen.car.carpurchase.view

import com.bigkoo.katafoundation.kt.BaseKtView
import com.rentafen.car.carpurchase.bean.CarConfigBookingVoucherDetailBean

interface CarBigBookBuyInfoCommonView: BaseKtView {
    fun postInfoSucceed()
    fun getOrderDetailSuccess(detailBean: CarConfigBookingVoucherDetailBean)
}

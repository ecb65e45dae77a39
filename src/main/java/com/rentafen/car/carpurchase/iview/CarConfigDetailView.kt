/*
 * Single callback giving the screen a loaded booking voucher detail bean.
 */
package com.rentafen.car.carpurchase.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.rentafen.car.carpurchase.bean.CarConfigBookingVoucherDetailBean

interface CarConfigDetailView : BaseKtView {
    fun requestDetailSuccess(detailBean: CarConfigBookingVoucherDetailBean)

}

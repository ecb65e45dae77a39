package com.rentafen.car.power.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.rentafen.car.power.model.PowerOrderDetail
import com.rentafen.car.power.model.StaffLocation

/** The power order detail screen: the order, its refreshed status, and the staff position. */
interface PowerOrderDetailView : BaseKtView {
    fun showOrderDetail(model: PowerOrderDetail, needRequest: Boolean)
    fun showOrderStatus(model: PowerOrderDetail)
    fun updateStaffLocation(location: StaffLocation?)
}

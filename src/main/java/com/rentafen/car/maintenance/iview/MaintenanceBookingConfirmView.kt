/*
 * Single callback for the booking confirmation screen, which receives the appointment submission
 * result bean.
 */
package com.rentafen.car.maintenance.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.rentafen.car.carpurchase.bean.select.ASAppointSubmitBean

/**
 * 预约信息确认view
 * */
interface MaintenanceBookingConfirmView : BaseKtView {
    fun submitResult(bean: ASAppointSubmitBean)
}

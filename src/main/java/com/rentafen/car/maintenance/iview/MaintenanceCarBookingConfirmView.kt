/*
 * Single callback for the car booking confirmation screen, which receives the same submission bean
 * type as MaintenanceBookingConfirmView.
 */
package com.rentafen.car.maintenance.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.rentafen.car.carpurchase.bean.select.ASAppointSubmitBean

interface MaintenanceCarBookingConfirmView: BaseKtView {
    fun submitResult(model: ASAppointSubmitBean)
}

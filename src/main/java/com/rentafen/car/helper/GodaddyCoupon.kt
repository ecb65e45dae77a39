/*
 * Process-wide mutable holder for one optional maintenance ticket model, null until something
 * assigns it.
 */
package com.rentafen.car.helper

import com.rentafen.car.maintenance.model.MaintenanceTicketModel

object GodaddyCoupon {
    var default_take_to_send_coupons: MaintenanceTicketModel? = null
}

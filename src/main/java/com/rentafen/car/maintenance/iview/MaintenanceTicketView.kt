/*
 * Ticket list screen on BaseKtListView. showTicket takes a nullable ResponseList of ticket models,
 * so null must be handled.
 */
package com.rentafen.car.maintenance.iview

import com.bigkoo.katafoundation.kt.BaseKtListView
import com.bigkoo.katafoundation.model.ResponseList
import com.rentafen.car.maintenance.model.MaintenanceTicketModel

interface MaintenanceTicketView: BaseKtListView {

    fun showTicket(list: ResponseList<MaintenanceTicketModel>?)
}

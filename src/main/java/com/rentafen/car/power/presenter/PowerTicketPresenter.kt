package com.rentafen.car.power.presenter

import com.bigkoo.katafoundation.kt.BaseKtListPresenter
import com.lanrifen.common.http.HttpServiceGenerator
import com.rentafen.car.power.iview.PowerTicketView
import com.rentafen.car.power.service.CarPowerApi

/** Pages through the user's power tickets; page and page size come from the list base class. */
class PowerTicketPresenter : BaseKtListPresenter<PowerTicketView>() {

    override fun loadData() {
        loadTickets()
    }

    fun loadTickets() {
        responsePageList(request(HttpServiceGenerator.create(CarPowerApi::class.java).queryPowerTicket(page, pageSize)),
            false, false, null, null, { list, _ -> view.showTickets(list) })
    }
}

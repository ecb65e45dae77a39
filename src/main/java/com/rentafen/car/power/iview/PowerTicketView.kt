package com.rentafen.car.power.iview

import com.bigkoo.katafoundation.kt.BaseKtListView
import com.bigkoo.katafoundation.model.ResponseList
import com.rentafen.car.power.model.PowerTicketModel

/** The power ticket list; a page may come without data. */
interface PowerTicketView : BaseKtListView {
    fun showTickets(list: ResponseList<PowerTicketModel>?)
}

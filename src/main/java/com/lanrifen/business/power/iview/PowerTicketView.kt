/*
 * List view contract extending BaseKtListView with a single callback that takes a nullable
 * ResponseList of PowerTicketModel.
 */
package com.lanrifen.business.power.iview

import com.bigkoo.katafoundation.kt.BaseKtListView
import com.bigkoo.katafoundation.model.ResponseList
import com.lanrifen.common.bean.PowerTicketModel

interface PowerTicketView : BaseKtListView {
    fun showTicket(powerTicketResponseList: ResponseList<PowerTicketModel>?)
}

/*
 * Loads the paged list of power tickets and hands each page to the view. The page and pageSize
 * values come from the list base presenter.
 */
package com.lanrifen.business.power.presenter

import com.bigkoo.katafoundation.kt.BaseKtListPresenter
import com.bigkoo.katafoundation.model.ResponseList
import com.lanrifen.business.common.service.PowerService
import com.lanrifen.business.power.iview.PowerTicketView
import com.lanrifen.common.bean.PowerTicketModel

class PowerTicketPresenter: BaseKtListPresenter<PowerTicketView>() {

    override fun loadData() {

        // The message argument of the callback is ignored; only the page result, which may be
        // null, reaches view.showTicket.
        responsePageList(request(PowerService.queryPowerTicket(page, pageSize)),
            false,false,null,null,{ t: ResponseList<PowerTicketModel>?, message: String? ->
                view.showTicket(t)
            })

    }
}

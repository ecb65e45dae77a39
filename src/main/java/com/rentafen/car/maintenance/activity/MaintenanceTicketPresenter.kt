/*
 * Holds the vin and equity id filter set by MaintenanceTicketActivity, requests one page of
 * tickets and passes the result to showTicket.
 */
package com.rentafen.car.maintenance.activity

import com.bigkoo.katafoundation.kt.BaseKtListPresenter
import com.rentafen.car.maintenance.iview.MaintenanceTicketView
import com.rentafen.car.maintenance.model.GetCouponListRequestBean
import com.rentafen.car.maintenance.service.MaintenanceService

class MaintenanceTicketPresenter : BaseKtListPresenter<MaintenanceTicketView>() {

    var vin: String = ""
    var equityIdList: ArrayList<Int> = arrayListOf()

    /**
     * page and pageSize come from the base presenter.
     */
    override fun loadData() {
        responsePageList(
            request(MaintenanceService.getCouponList(GetCouponListRequestBean(vin, page, pageSize, equityIdList))),
            onSuccess = { data, _ ->
                view.showTicket(data)
            }
        )
    }
}

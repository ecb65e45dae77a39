/*
 * Defines the callbacks through which after-sales data reaches a screen. Only
 * showUserCarRelationShip must be implemented. The rest default to empty bodies, so an implementer
 * overrides just the updates it handles.
 */
package com.rentafen.car.maintenance.fragment

import com.bigkoo.katafoundation.kt.BaseKtView
import com.rentafen.car.carpurchase.bean.ASCarRelationBean
import com.rentafen.car.carpurchase.bean.ASCarRelationConfigBean
import com.rentafen.car.carpurchase.bean.select.ASOrderDetailBean
import com.rentafen.car.maintenance.model.ConfirmRequestModel
import com.rentafen.car.maintenance.model.SubmitRepairPayOrderDataBean

interface AfterSalesView : BaseKtView {
    fun showUserCarRelationShip(it: ASCarRelationBean)
    fun repairConfirmSuccess(confirm: ConfirmRequestModel) {
    }

    fun submitRepairPayOrderSuccess(dataBean: SubmitRepairPayOrderDataBean) {}
    fun showMaintenanceConfig(it: List<ASCarRelationConfigBean>) {}
    fun updateTitle(title: String) {}
    fun updateOrderDetail(detail: ASOrderDetailBean?) {}
}

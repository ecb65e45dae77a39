/*
 * Callbacks for an after-sales order status screen, covering order detail, cancellation, the
 * user's car relationship and the take-car check.
 */
package com.rentafen.car.maintenance.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.rentafen.car.carpurchase.bean.ASCarRelationBean
import com.rentafen.car.carpurchase.bean.select.ASOrderDetailBean
import com.rentafen.car.maintenance.model.MaintenanceCheckTakeCarModel

/**
 * 售后订单状态操作view
 * */
interface AfterSalesStatusView : BaseKtView {
    fun showOrderDetail(detail: ASOrderDetailBean)
    /**
     * Cancellation is reported as a plain message string rather than a result bean.
     */
    fun showCancelFinish(message: String)
    fun showUserCarRelationShip(relationModel: ASCarRelationBean);
    fun showCheckTakeCarInfo(bean: MaintenanceCheckTakeCarModel)
}

/*
 * Backs the after-sales order status screen. It loads order details, cancels an order, checks car
 * pick-up and reads the user's car relationship. Each method sends one service request through the
 * base presenter's helpers and passes the reply to a single view callback.
 */
package com.rentafen.car.maintenance.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.common.utils.HttpUtil
import com.rentafen.car.carpurchase.bean.select.ASOrderDetailBean
import com.rentafen.car.maintenance.iview.AfterSalesStatusView
import com.rentafen.car.maintenance.service.MaintenanceService
import com.rentafen.car.maintenance.service.TelematicsHttpService

class AfterSalesStatusPresenter : BaseKtPresenter<AfterSalesStatusView>() {

    var curASOrderDetail: ASOrderDetailBean? = null


    fun getOrderDetail(orderId: String) {
        val request = request(TelematicsHttpService.getOrderDetail(orderId))
        response(request, onFailed = { _, msg ->
            view.showToast(msg)
        }, model = {
            view.showOrderDetail(it)
        })

    }

    fun cancel(orderId: String) {
        val params = hashMapOf("orderId" to orderId)
        val request = request(TelematicsHttpService.cancel(HttpUtil.generateBody(params)))
        // The failure handler does nothing, so the view hears back only when the cancellation
        // succeeds.
        response(request, onFailed = { _, _ ->

        }, model = {
            view.showCancelFinish(it)
        })
    }

    fun checkTakeCar(vin: String, orderId: String, dealerCode: String, appointmentTime: String) {
        val request =
            request(MaintenanceService.checkTakeCar(vin, orderId, dealerCode))
        response(request, model = {
            it.apply {
                this.vin = vin
                this.dealerCode = dealerCode
                this.maintenanceTime = appointmentTime
            }
            view.showCheckTakeCarInfo(it)
        })
    }

    fun getUserCarRelationShip(vin: String) {
        val request =
            request(TelematicsHttpService.getUserCarRelationShip(vin))
        response(
            request,
            onFailed = { _, msg ->
                view.showToast(msg)
            },
            model = {
                view.showUserCarRelationShip(it)
            }
        )
    }

}

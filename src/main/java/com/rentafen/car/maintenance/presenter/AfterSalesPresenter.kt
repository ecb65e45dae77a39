/*
 * Drives the after-sales screen: it fetches the user's car relationship, the maintenance
 * configuration and order details, confirms repairs, and creates a repair payment order. Each
 * method wraps one service call in the base presenter's request and response helpers. It shows any
 * failure message as a toast and reports success through a single view callback. The presenter
 * keeps no state.
 */
package com.rentafen.car.maintenance.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.common.utils.HttpUtil
import com.rentafen.car.maintenance.fragment.AfterSalesView
import com.rentafen.car.maintenance.model.ConfirmRequestModel
import com.rentafen.car.maintenance.service.MaintenanceService
import com.rentafen.car.maintenance.service.TelematicsHttpService

class AfterSalesPresenter : BaseKtPresenter<AfterSalesView>() {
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

    fun getMaintenanceConfig() {
        val request = request(TelematicsHttpService.getMaintenanceConfig())
        response(
            request,
            onFailed = { _, msg ->
                view.showToast(msg)
            },
            model = {
                view.showMaintenanceConfig(it)
            }
        )
    }

    fun repairConfirm(confirm: ConfirmRequestModel) {
        val request = request(
            MaintenanceService.repairConfirm(confirm)
        )
        // The success callback ignores the response body and hands back the same confirm model
        // that was sent, so the view receives its own request data.
        response(request, onFailed = { _, msg ->
            view.showToast(msg)
        }, model = {
            view.repairConfirmSuccess(confirm)
        })

    }

    fun getOrderDetail(orderId: String) {
        val request = request(TelematicsHttpService.getOrderDetail(orderId))
        response(request, onFailed = { _, msg ->
            view.showToast(msg)
        }, model = {
            view.updateOrderDetail(it)
        })

    }
    fun submitRepairPayOrder(roNo:String){
        val params= hashMapOf<String,String>().apply {
            put("roNo",roNo)
        }
        // The body carries only roNo. Unlike the other methods, this one toasts both the failure
        // message and the error message.
        val request=request(MaintenanceService.submitRepairPayOrder(HttpUtil.generateBody(params)))
        response(request, false, true, onFailed = { _, msg->
            view.showToast(msg)
        }, onError = { _, msg->
            view.showToast(msg)
        }, model = {
            if(it.payOrderId.isNullOrEmpty()){
                // A success reply that has a null or empty pay order id is treated as bad data, so
                // it never reaches the view's success callback.
                view.showToast("数据异常")
            }
            else{
                view.submitRepairPayOrderSuccess(it)
            }
        })
    }
}

/*
 * Wraps four after-sales maintenance calls for the maintenance view. Each method builds a request
 * from a service method and hands it to the base presenter's response helper, which passes the
 * parsed result to one view callback. The presenter keeps no state between calls. None of these
 * methods supplies an onFailed handler, so failures are left to the helper.
 */
package com.rentafen.car.maintenance.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.rentafen.car.maintenance.iview.ASmaintenanceView
import com.rentafen.car.maintenance.model.MaintenanceOrderModel
import com.rentafen.car.maintenance.service.MaintenanceService
import com.rentafen.car.maintenance.service.TelematicsHttpService

class ASMaintenancePresenter : BaseKtPresenter<ASmaintenanceView>() {

    /**
     * 保养选购-检查
     */
    fun checkServiceStatus(vin: String, orderId: String, dealerCode: String) {
        val request = request(
            TelematicsHttpService.checkServiceStatus(vin, orderId, dealerCode)
        )
        // Passes false for both flags, whereas the later methods leave them at the helper's
        // defaults.
        response(request, false, false, model = {
            view.onCheckServiceStatusSuccess(it)
        })
    }

    /**
     * 保养选购提交
     */
    fun submitOrder(orderModel: MaintenanceOrderModel) {
        val request = request(MaintenanceService.submitOrder(orderModel))
        // Only the loading flag is turned off here; every other argument keeps its default.
        response(request, isNeedLoadingAnim = false, model = {
            view.showSubmitSuccess(it)
        })
    }

    fun getMaintenanceUpdateConfig() {
        val request = request(MaintenanceService.getMaintenanceUpdateConfig())
        response(request, model = {
            view.getMaintenanceUpdateConfigSuccess(it)
        })
    }

    fun getUserCarRelationShip(vin: String) {
        val request =
            request(TelematicsHttpService.getUserCarRelationShip(vin))
        response(
            request,
            model = {
                view.updateDefaultUi(it)
            }
        )
    }
}

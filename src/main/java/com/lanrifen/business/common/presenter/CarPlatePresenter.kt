/*
 * Sends car plate records to the server through PowerService and reports back to the CarPlateView.
 * Each method wraps a service call in request and hands it to response. Both the success and the
 * error callback call onSaveCarPlateSuccess, so the view gets that same call after either outcome.
 */
package com.lanrifen.business.common.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.business.common.iview.CarPlateView
import com.lanrifen.business.common.service.PowerService
import com.lanrifen.common.bean.MaintenancePlateSaveModel
import com.lanrifen.common.bean.PlateSaveModel

class CarPlatePresenter : BaseKtPresenter<CarPlateView>() {

    fun saveCarPlate(plateSaveModel: PlateSaveModel) {
        response(request(PowerService.saveCarPlate(plateSaveModel)), false, true, "请稍后", success = { _, _ ->
            view.onSaveCarPlateSuccess()

        }, showError = true, error = {
            view.onSaveCarPlateSuccess()

        })
    }

    /**
     * 保存维保车牌号与vin的关系
     */
    fun saveCarMaintenancePlate(license: String, vin: String) {
        // The plate and the VIN travel together in one request body.
        val maintenancePlateSaveModel = MaintenancePlateSaveModel(license, vin)
        response(request(PowerService.saveCarMaintenancePlate(maintenancePlateSaveModel)), false, true, "请稍后", success = { _, _ ->
            view.onSaveCarPlateSuccess()

        }, showError = true, error = {
            view.onSaveCarPlateSuccess()

        })
    }
}

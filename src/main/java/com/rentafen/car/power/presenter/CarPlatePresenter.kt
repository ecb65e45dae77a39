package com.rentafen.car.power.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.common.http.HttpServiceGenerator
import com.rentafen.car.power.iview.ICarPlateView
import com.rentafen.car.power.model.MaintenancePlateSaveModel
import com.rentafen.car.power.model.PlateSaveModel
import com.rentafen.car.power.service.CarPowerApi

/** Saves the plate number the user entered, for the power service or for car maintenance. */
class CarPlatePresenter : BaseKtPresenter<ICarPlateView>() {

    private val api: CarPowerApi get() = HttpServiceGenerator.create(CarPowerApi::class.java)

    fun savePlate(model: PlateSaveModel) {
        // The reply carries no data: every success confirms the plate.
        request(api.saveCarPlate(model)).response(loadingAnim = false, showLoading = true,
            onDisposeEmptyResult = { _, _ -> view.confirmPlate() })
    }

    fun saveMaintenancePlate(plate: String, vin: String) {
        val model = MaintenancePlateSaveModel()
        model.license = plate
        model.vin = vin
        request(api.saveCarMaintenancePlate(model)).response(loadingAnim = false, showLoading = true,
            onDisposeEmptyResult = { _, _ -> view.confirmPlate() })
    }
}

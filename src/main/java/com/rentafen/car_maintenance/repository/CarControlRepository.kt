/*
 * Forwards vehicle-control, charging, air-conditioning and car-info calls to CarControlApi, one
 * call per method, and returns the API's result unchanged. The repository keeps no state of its
 * own. Many methods take no arguments and instead read lastCarId from the CarHomeControlImpl
 * singleton when they are called. They either wrap it in a VinRequest or pass it as a plain
 * argument, so they act on whichever car is current at that moment. The other methods take their
 * request model, vin or id from the caller.
 */
package com.rentafen.car_maintenance.repository

import com.lanrifen.commonservice.car.page.wrap.CarHomeControlImpl
import com.rentafen.car_maintenance.api.CarControlApi
import com.rentafen.car_maintenance.data.AirConditionTimerRequestModel
import com.rentafen.car_maintenance.data.AirOnOffRequest
import com.rentafen.car_maintenance.data.SelectedItemCollectionRequest
import com.rentafen.car_maintenance.data.VehicleControlRequest
import com.rentafen.car_maintenance.data.VinRequest
import com.rentafen.car_maintenance.data.request.RequestRechargeMsg
import com.rentafen.car_maintenance.data.ui.AirConditionOnOffRequestModel

/**
 * Holds only the injected API, so switching cars in CarHomeControlImpl needs no new repository;
 * the next call picks up the new id.
 */
class CarControlRepository(
    private val carControlApi: CarControlApi
){
    fun getRechargeOpenClose(model: RequestRechargeMsg) =
        carControlApi.getRechargeOpenClose(model)

    /**
     * Despite its name, this sends the current car id to getRechargeMessage and takes no plan data
     * from the caller.
     */
    fun getRechargeSavePlan() =
        carControlApi.getRechargeMessage(CarHomeControlImpl.getInstance().lastCarId)

    fun getCarCondition(model: SelectedItemCollectionRequest) =
        carControlApi.getSelectVehicleCondition(model)

    fun getCarDriveData() =
        carControlApi.getCarDriveData(CarHomeControlImpl.getInstance().lastCarId)

    fun getUserRemindData() =
        carControlApi.getUserRemindData(CarHomeControlImpl.getInstance().lastCarId)

    /**
     * Wraps the caller's session id in a VehicleControlRequest, so results are looked up by
     * session and not by the current car id.
     */
    fun getVehicleControlResults(sessionId: String) =
        carControlApi.getVehicleControlResults(VehicleControlRequest(sessionId))

    fun showRoadRescuePhone() =
        carControlApi.showRoadRescuePhone()

    /**
     * Takes the vin from the caller instead of CarHomeControlImpl, so it can check a car other
     * than the current one.
     */
    fun checkReservation(vin: String) =
        carControlApi.checkReservation(vin)

    fun userOrderInfo() =
        carControlApi.userOrderInfo(CarHomeControlImpl.getInstance().lastCarId)

    /**
     * Passes null as the only argument, so no car id is sent with this call.
     */
    fun getCarHomeImgUrl() =
        carControlApi.getCarHomeImgUrl(null)

    /**
     * This and the door, window, hatch, sunroof, flash, horn and charger commands below build a
     * fresh VinRequest from lastCarId on each call. A command sent right after a car switch
     * therefore targets the new car.
     */
    fun openCarLock() =
        carControlApi.getDoorUnlock(VinRequest(CarHomeControlImpl.getInstance().lastCarId))

    fun getNewMyChargingPile() = carControlApi.getNewMyChargingPile()

    fun closeCarLock() =
        carControlApi.getDoorLock(VinRequest(CarHomeControlImpl.getInstance().lastCarId))

    fun getWindowOpen() =
        carControlApi.getWindowOpen(VinRequest(CarHomeControlImpl.getInstance().lastCarId))

    fun getWindowClose() =
        carControlApi.getWindowClose(VinRequest(CarHomeControlImpl.getInstance().lastCarId))

    fun getHatchOpen() =
        carControlApi.getHatchOpen(VinRequest(CarHomeControlImpl.getInstance().lastCarId))

    fun getHatchbackOpen() =
        carControlApi.getHatchbackOpen(VinRequest(CarHomeControlImpl.getInstance().lastCarId))

    fun getHatchbackClose() =
        carControlApi.getHatchbackClose(VinRequest(CarHomeControlImpl.getInstance().lastCarId))

    fun getSunroofClose() =
        carControlApi.getSunroofClose(VinRequest(CarHomeControlImpl.getInstance().lastCarId))

    fun getSunroofOpen() =
        carControlApi.getSunroofOpen(VinRequest(CarHomeControlImpl.getInstance().lastCarId))

    fun getFlashOn() =
        carControlApi.getFlashOn(VinRequest(CarHomeControlImpl.getInstance().lastCarId))

    fun getFlashOff() =
        carControlApi.getFlashOff(VinRequest(CarHomeControlImpl.getInstance().lastCarId))

    fun getHornOn() =
        carControlApi.getHornOn(VinRequest(CarHomeControlImpl.getInstance().lastCarId))

    fun getHornOff() =
        carControlApi.getHornOff(VinRequest(CarHomeControlImpl.getInstance().lastCarId))

    fun getChargerUnlock() =
        carControlApi.getChargerUnlock(VinRequest(CarHomeControlImpl.getInstance().lastCarId))

    /**
     * Unlike getAirConditionClose, the open request is built by the caller, so it carries whatever
     * car id the caller put in AirOnOffRequest.
     */
    fun getAirConditionOpen(airOnOffRequest: AirOnOffRequest) =
        carControlApi.getAirConditionOpen(
            airOnOffRequest
        )

    fun getAirConditionClose() =
        carControlApi.getAirConditionClose(VinRequest(CarHomeControlImpl.getInstance().lastCarId))

    fun getCarAirDurationInfo() =
        carControlApi.getCarAirDurationInfo(CarHomeControlImpl.getInstance().lastCarId)

    fun getCarAirSwitchStatus() =
        carControlApi.getCarAirSwitchStatus(CarHomeControlImpl.getInstance().lastCarId)

    fun getAirConditionTimer(model: AirConditionTimerRequestModel) =
        carControlApi.getAirConditionTimer(model)

    fun getAirReserveList() =
        carControlApi.getAirReserveList(CarHomeControlImpl.getInstance().lastCarId)


    /**
     * Merges the current car id with the caller's id and type into one
     * AirConditionOnOffRequestModel. The arguments are passed by position, so their order must
     * match that model's constructor.
     */
    fun openCloseOppointmentAircondition(id: Int, type: Int) =
        carControlApi.openCloseOppointmentAircondition(
            AirConditionOnOffRequestModel(
                CarHomeControlImpl.getInstance().lastCarId,
                id,
                type
            )
        )


    /**
     * Deletes by timer id alone; no car id is sent.
     */
    fun getAirConditionTimerDelete(id: Int) =
        carControlApi.getAirConditionTimerDelete(id)

    fun getCarList() =
        carControlApi.getCarList()

    /**
     * The default vin is evaluated on each call, not when the repository is built, so omitting it
     * uses the car that is current at that moment.
     */
    fun getCarUserMenuRedPoint(vin: String = CarHomeControlImpl.getInstance().lastCarId) =
        carControlApi.getCarUserMenuRedPoint(vin)

    fun getUpgradeData(vin: String = CarHomeControlImpl.getInstance().lastCarId) =
        carControlApi.getUpgradeInfo(vin)

    fun getCarPageId(vin: String) =
        carControlApi.getVehicleControlPageId(vin)

    fun getServiceComponent(pageId: Int) =
        carControlApi.getPageComponentConfig(pageId)

    fun getAnnualEnter(vin: String) =
        carControlApi.getAnnualEnter(vin)
}

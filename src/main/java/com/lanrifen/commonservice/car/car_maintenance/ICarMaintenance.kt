package com.lanrifen.commonservice.car.car_maintenance

import android.content.Context
import com.lanrifen.common.bean.DalvirenCarItemBean
import com.lanrifen.commonservice.car.model.G06SocLimitBean
import com.lanrifen.commonservice.car.model.RequestSocLimit

/**
 * What the car maintenance part offers the other parts; shared by the wrapper and the routed
 * provider, callers go through the wrapper.
 */
interface ICarMaintenance {
    fun updateSelectCar(car: DalvirenCarItemBean)

    fun getVin(): String

    fun qrLogin(qrText: String, carType: Int)

    fun qrActive(qrText: String, carType: Int)

    fun startSpa03Parking(isParkIn: Boolean)

    fun startSpa06Parking(type: String, needStartPark: Boolean)

    fun startSpaRemoteControlParking()

    fun saveHasAgreeSpaDescription()

    fun startAuthorizedToAcceptActivity(context: Context, avator: String, nickname: String, authTime: String, innerPic: String)

    fun goNewElectricityWay(qrCode: String?, isReback: Boolean)

    fun querySoc(vin: String, success: (G06SocLimitBean) -> Unit, fail: (String) -> Unit)

    fun updateSoc(model: RequestSocLimit, success: () -> Unit, fail: (String) -> Unit)

    fun goMyChargingPile(carType: String, jumpUrl: String)

    fun goKeyToShare()

    fun goSentryModel()

    fun goDrivingWeekly(week: String, vin: String)

    fun goRoadside()

    fun goMaintenance(vin: String?)

    fun connectEc(url: String)

    fun goChargeView(id: Int?)
}

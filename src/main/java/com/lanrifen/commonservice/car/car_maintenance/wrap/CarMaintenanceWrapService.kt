package com.lanrifen.commonservice.car.car_maintenance.wrap

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.lanrifen.common.bean.DalvirenCarItemBean
import com.lanrifen.commonservice.ConstantsPath
import com.lanrifen.commonservice.car.car_maintenance.ICarMaintenance
import com.lanrifen.commonservice.car.model.G06SocLimitBean
import com.lanrifen.commonservice.car.model.RequestSocLimit

/**
 * Entry of the other parts into car maintenance: every call goes to the provider registered at
 * ConstantsPath.CAR_MAINTENANCE_PATH.
 */
class CarMaintenanceWrapService private constructor() : ICarMaintenance {

    companion object {
        @JvmField
        val instance = CarMaintenanceWrapService()

        @JvmField
        val Instance = instance

        @JvmStatic
        fun getInstance(): CarMaintenanceWrapService = instance
    }

    private val serviceIProvider: ICarMaintenanceProviderService by lazy {
        ARouter.getInstance().build(ConstantsPath.CAR_MAINTENANCE_PATH).navigation() as ICarMaintenanceProviderService
    }

    override fun updateSelectCar(car: DalvirenCarItemBean) = serviceIProvider.updateSelectCar(car)

    override fun getVin(): String = serviceIProvider.getVin()

    override fun qrLogin(qrText: String, carType: Int) = serviceIProvider.qrLogin(qrText, carType)

    override fun qrActive(qrText: String, carType: Int) = serviceIProvider.qrActive(qrText, carType)

    override fun startSpa03Parking(isParkIn: Boolean) = serviceIProvider.startSpa03Parking(isParkIn)

    override fun startSpa06Parking(type: String, needStartPark: Boolean) =
        serviceIProvider.startSpa06Parking(type, needStartPark)

    override fun startSpaRemoteControlParking() = serviceIProvider.startSpaRemoteControlParking()

    override fun saveHasAgreeSpaDescription() = serviceIProvider.saveHasAgreeSpaDescription()

    override fun startAuthorizedToAcceptActivity(
        context: Context, avator: String, nickname: String, authTime: String, innerPic: String
    ) = serviceIProvider.startAuthorizedToAcceptActivity(context, avator, nickname, authTime, innerPic)

    override fun goNewElectricityWay(qrCode: String?, isReback: Boolean) =
        serviceIProvider.goNewElectricityWay(qrCode, isReback)

    override fun querySoc(vin: String, success: (G06SocLimitBean) -> Unit, fail: (String) -> Unit) =
        serviceIProvider.querySoc(vin, success, fail)

    override fun updateSoc(model: RequestSocLimit, success: () -> Unit, fail: (String) -> Unit) =
        serviceIProvider.updateSoc(model, success, fail)

    override fun goMyChargingPile(carType: String, jumpUrl: String) = serviceIProvider.goMyChargingPile(carType, jumpUrl)

    override fun goKeyToShare() = serviceIProvider.goKeyToShare()

    override fun goSentryModel() = serviceIProvider.goSentryModel()

    override fun goDrivingWeekly(week: String, vin: String) = serviceIProvider.goDrivingWeekly(week, vin)

    override fun goRoadside() = serviceIProvider.goRoadside()

    override fun goMaintenance(vin: String?) = serviceIProvider.goMaintenance(vin)

    override fun connectEc(url: String) = serviceIProvider.connectEc(url)

    override fun goChargeView(id: Int?) = serviceIProvider.goChargeView(id)
}

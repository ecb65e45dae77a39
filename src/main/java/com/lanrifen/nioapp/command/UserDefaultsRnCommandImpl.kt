package com.lanrifen.nioapp.command

import android.text.TextUtils
import com.lanrifen.common.bean.DalvirenCarItemBean
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.common.utils.CarSPUtil
import com.lanrifen.commonservice.car.page.wrap.CarHomeControlImpl
import com.lanrifen.commonservice.rn.ICallbackFromMainprocessInterface
import com.lanrifen.commonservice.rn.command.IRnCommand
import com.lanrifen.commonservice.rn.command.IRnCommandSync
import com.rentafen.toolkit.constant.HttpUrlConstant
import com.google.auto.service.AutoService

/**
 * The values UserDefaultsModule reads from the main process: the signed-in user's, the HTTP base
 * url and the car the car tab shows. Signed out, the user's values are empty.
 */
@AutoService(IRnCommandSync::class)
class GetAuthorizationRnCommandImpl : IRnCommandSync {
    override val name: String
        get() = "getAuthorization"

    /** The Authorization header value as the app's requests carry it; empty when signed out. */
    override fun execute(parameters: Map<String, Any>): String {
        val token = UserInfoManager.getInstance().accessToken
        return if (TextUtils.isEmpty(token)) "" else "Bearer $token"
    }
}

@AutoService(IRnCommandSync::class)
class GetUserIdRnCommandImpl : IRnCommandSync {
    override val name: String
        get() = "getUserId"

    override fun execute(parameters: Map<String, Any>): String = UserInfoManager.getInstance().userId
}

@AutoService(IRnCommandSync::class)
class GetBaseUrlRnCommandImpl : IRnCommandSync {
    override val name: String
        get() = "getBaseURL"

    override fun execute(parameters: Map<String, Any>): String = HttpUrlConstant.getAPPURL()
}

/** The car order chosen last (the one getSelectedOrder reports). */
@AutoService(IRnCommandSync::class)
class GetCarOrderBaseIdRnCommandImpl : IRnCommandSync {
    override val name: String
        get() = "getCarOrderBaseId"

    override fun execute(parameters: Map<String, Any>): String = CarSPUtil.getCarOrderBaseId()
}

/** The vin of the car the car tab shows; empty when there is none. */
@AutoService(IRnCommandSync::class)
class GetVinRnCommandImpl : IRnCommandSync {
    override val name: String
        get() = "getVin"

    override fun execute(parameters: Map<String, Any>): String = CarHomeControlImpl.getInstance().lastCarId ?: ""
}

/**
 * The series of the car the car tab shows ("G06" ...); a car of a model without series data answers
 * its model's car type ("007"); empty when there is none.
 */
@AutoService(IRnCommandSync::class)
class GetVehicleSeriesRnCommandImpl : IRnCommandSync {
    override val name: String
        get() = "getVehicleSeries"

    override fun execute(parameters: Map<String, Any>): String {
        val car = CarHomeControlImpl.getInstance().findCarByVin(CarHomeControlImpl.getInstance().lastCarId)
        return (car?.data as? DalvirenCarItemBean)?.vehicleSeries ?: car?.carType ?: ""
    }
}

@AutoService(IRnCommand::class)
class GetPhoneNumberRnCommandImpl : IRnCommand {
    override val name: String
        get() = "getPhoneNumber"

    override fun execute(parameters: Map<String, Any>, callback: ICallbackFromMainprocessInterface) {
        callback.onResult(name, UserInfoManager.getInstance().phone ?: "")
    }
}

@AutoService(IRnCommand::class)
class GetNickNameRnCommandImpl : IRnCommand {
    override val name: String
        get() = "getNickName"

    override fun execute(parameters: Map<String, Any>, callback: ICallbackFromMainprocessInterface) {
        callback.onResult(name, UserInfoManager.getInstance().nickname ?: "")
    }
}

/** The model the user owns (the owner badge of the mine page); 0 when none or signed out. */
@AutoService(IRnCommand::class)
class GetUserCarTypeRnCommandImpl : IRnCommand {
    override val name: String
        get() = "getUserCarType"

    override fun execute(parameters: Map<String, Any>, callback: ICallbackFromMainprocessInterface) {
        callback.onResultInt(name, UserInfoManager.getInstance().userInfo.carType)
    }
}

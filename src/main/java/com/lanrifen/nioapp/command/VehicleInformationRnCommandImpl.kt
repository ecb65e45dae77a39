package com.lanrifen.nioapp.command

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import cn.rentafen.it.database.daohelper.CommonEntityDaoHelper
import com.bigkoo.katafoundation.manager.AppManager
import com.google.gson.reflect.TypeToken
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.common.utils.ColorPicHelper
import com.lanrifen.commonservice.car.model.CarModelItemBean
import com.lanrifen.commonservice.rn.ICallbackFromMainprocessInterface
import com.lanrifen.commonservice.rn.command.IRnCommand
import com.lanrifen.commonservice.rn.command.IRnCommandSync
import com.lanrifen.commonui.buisness.activity.BlePreCalibrationActivity
import com.rentafen.car_maintenance.repository.BluetoothCarControlG06Repository
import com.rentafen.car_maintenance.telematics007.MegaApiManagerKit
import com.rentafen.car_maintenance.telematics007.MegaBridge
import com.google.auto.service.AutoService

/**
 * VehicleInformationModule.getVirtualKey: whether a virtual key shared with the user waits to be
 * accepted (MegaBridge's check); false while the vehicle SDK is not up.
 */
@AutoService(IRnCommand::class)
class GetVirtualKeyRnCommandImpl : IRnCommand {
    override val name: String
        get() = "getVirtualKey"

    override fun execute(parameters: Map<String, Any>, callback: ICallbackFromMainprocessInterface) {
        if (MegaApiManagerKit.getMegaApi() == null) {
            callback.onResultBoolean(name, false)
            return
        }
        MegaBridge.isHaveNewVirtualKeyReturn(name, callback)
    }
}

/**
 * The authorisation id of the vehicle SDK's current car (the key the user holds for it); empty
 * when there is no current car.
 */
@AutoService(IRnCommand::class)
class GetVirtualKeyAuthIdRnCommandImpl : IRnCommand {
    override val name: String
        get() = "getVirtualKeyAuthId"

    override fun execute(parameters: Map<String, Any>, callback: ICallbackFromMainprocessInterface) {
        if (MegaApiManagerKit.getInstance().vehicleManager == null) {
            callback.onResult(name, "")
            return
        }
        MegaApiManagerKit.getInstance().getCurrentMegaVehicle { vehicle, e ->
            callback.onResult(name, if (e == null) vehicle?.vehicleInfo?.authId ?: "" else "")
        }
    }
}

/** Opens the bluetooth calibration steps, as the G06 car page does for a user who is not the owner. */
@AutoService(IRnCommand::class)
class G06BluetoothCalibrationRnCommandImpl : IRnCommand {
    override val name: String
        get() = "g06BluetoothCalibration"

    override fun execute(parameters: Map<String, Any>, callback: ICallbackFromMainprocessInterface) {
        BlePreCalibrationActivity.startActivity(AppManager.getAppManager().currentActivity())
    }
}

/**
 * Turns touch lock/unlock of the connected G06 on; answers the key SDK's message, or the error
 * message when it fails.
 */
@AutoService(IRnCommand::class)
class G06BluetoothTouchUnlockOpenRnCommandImpl : IRnCommand {
    override val name: String
        get() = "g06BluetoothTouchUnlockOpen"

    override fun execute(parameters: Map<String, Any>, callback: ICallbackFromMainprocessInterface) {
        answerOnce(name, callback) { BluetoothCarControlG06Repository.instance.bluetoothTouchUnlockOpen() }
    }
}

/** Turns touch lock/unlock off; answers like [G06BluetoothTouchUnlockOpenRnCommandImpl]. */
@AutoService(IRnCommand::class)
class G06BluetoothTouchUnlockCloseRnCommandImpl : IRnCommand {
    override val name: String
        get() = "g06BluetoothTouchUnlockClose"

    override fun execute(parameters: Map<String, Any>, callback: ICallbackFromMainprocessInterface) {
        answerOnce(name, callback) { BluetoothCarControlG06Repository.instance.bluetoothTouchUnlockClose() }
    }
}

// The repository answers through live data, which is observed on the main looper.
private fun answerOnce(name: String, callback: ICallbackFromMainprocessInterface, start: () -> LiveData<String>) {
    Handler(Looper.getMainLooper()).post {
        val data = start()
        data.observeForever(object : Observer<String> {
            override fun onChanged(value: String) {
                data.removeObserver(this)
                callback.onResult(name, value)
            }
        })
    }
}

/** The car picture at "key" ("pic06_4" ...) for that car's series and colour; empty when unknown. */
@AutoService(IRnCommand::class)
class GetCarPicBySeriesRnCommandImpl : IRnCommand {
    override val name: String
        get() = "getCarPicBySeries"

    override fun execute(parameters: Map<String, Any>, callback: ICallbackFromMainprocessInterface) {
        callback.onResult(name, ColorPicHelper.getResByVin(parameters["vin"]?.toString(), parameters["key"].toString()) ?: "")
    }
}

/**
 * VehicleInformationModule.getDalviren007UserIdentity: the user's part in the 007 cars, told the
 * way the app update check tells it to the server (okHttpUpdate): "007_CAR_OWNER" when the user
 * owns one of the 007 cars last listed for them, "007_AUTH_USER" when they only use shared ones,
 * "NO" without any.
 */
@AutoService(IRnCommandSync::class)
class Get007UserIdentityRnCommandImpl : IRnCommandSync {
    override val name: String
        get() = "getHycan007UserIdentity"

    @Suppress("UNCHECKED_CAST")
    override fun execute(parameters: Map<String, Any>): String {
        val cars = CommonEntityDaoHelper.get().getCommonData("007_CARLIST", UserInfoManager.getInstance().userId,
            object : TypeToken<ArrayList<CarModelItemBean>>() {}.type) as ArrayList<CarModelItemBean>?
        return when {
            cars.isNullOrEmpty() -> "NO"
            cars.any { it.isCarOwner } -> "007_CAR_OWNER"
            else -> "007_AUTH_USER"
        }
    }
}

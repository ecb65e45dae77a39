/*
 * Exposes Bluetooth calibration through the shared IBluetoothControl interface and is registered
 * with AutoService, so it can be found as a service provider at runtime. calibrateBle chains three
 * asynchronous calls: it fetches the current vehicle, then that vehicle's factory control manager,
 * then runs a calibration. It reports the outcome on a LiveData that it returns immediately. An
 * error at any step posts a Failure with that error's message and stops the chain, and only a
 * clean finish posts Successful. isAlive defers to the same MegaApiManagerKit singleton.
 */
package com.rentafen.car_maintenance.telematics007.car_control

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.commonservice.car.car_control.IBluetoothControl
import com.lanrifen.commonservice.car.model.BletoothControlCallBack
import com.rentafen.car_maintenance.telematics007.MegaApiManagerKit
import com.google.auto.service.AutoService

@AutoService(IBluetoothControl::class)
class MgBluetoothControlImpl : IBluetoothControl {
    /**
     * Also returned by name() and used as the tag on every log line here.
     */
    @JvmField
    val TAG = "Mega蓝牙车控"

    override fun name(): String {
        return TAG
    }

    override fun isAlive(): Boolean {
        return MegaApiManagerKit.getInstance().isAlive()
    }

    override fun calibrateBle(): LiveData<BletoothControlCallBack> {
        // Returned before any callback runs, so observers see no value until a step completes;
        // postValue is used because it can be called from any thread.
        val liveData = MutableLiveData<BletoothControlCallBack>()
        MegaApiManagerKit.getInstance().getCurrentMegaVehicle { vehicle, error ->
            if (error != null) {
                CommonSimpleLog.e(TAG, "calibrateBle: $error", "flyme", CommonSimpleLog.getLABEL_MEGA())
                // Only this first step supplies a fallback text when the error has no message; the
                // later steps fall back to an empty string.
                liveData.postValue(BletoothControlCallBack.Failure(error.message ?: "获取钥匙失败"))
                return@getCurrentMegaVehicle
            }
            vehicle.getBLeFactoryControlManager { manager, error ->
                if (error != null) {
                    liveData.postValue(BletoothControlCallBack.Failure(error.message ?: ""))
                    return@getBLeFactoryControlManager
                }
                manager.sbmCalibration(30000) { insideErrorNull ->
                    if (insideErrorNull != null) {
                        CommonSimpleLog.e(
                            TAG,
                            "sbmStartCalibration: $insideErrorNull",
                            "flyme",
                            CommonSimpleLog.getLABEL_MEGA()
                        )
                        liveData.postValue(BletoothControlCallBack.Failure(insideErrorNull.message ?: ""))
                        return@sbmCalibration
                    }
                    liveData.postValue(BletoothControlCallBack.Successful)
                    CommonSimpleLog.e(TAG, "sbmStartCalibration: 成功", "flyme", CommonSimpleLog.getLABEL_MEGA())
                }
            }
        }
        return liveData
    }
}

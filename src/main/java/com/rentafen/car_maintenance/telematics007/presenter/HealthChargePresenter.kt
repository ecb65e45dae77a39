/*
 * Reads a car's battery level, charge limit and charging state and writes a new charge limit,
 * using one of two backends depending on the vehicle series. For series "007" it fetches a
 * MegaVehicle from MegaApiManagerKit and then asks it for the vehicle status. For other series it
 * queries and updates the charge limit through CarMaintenanceWrapService, which stores the limit
 * as a step position. The view always receives fractions between 0 and 1, so the presenter
 * converts in both directions. Writing a limit on a "007" car needs onLoadData to have stored the
 * MegaVehicle first.
 */
package com.rentafen.car_maintenance.telematics007.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.common.bean.DalvirenCarItemBean
import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.commonservice.car.car_maintenance.wrap.CarMaintenanceWrapService
import com.lanrifen.commonservice.car.model.RequestSocLimit
import com.lanrifen.commonservice.car.page.wrap.CarHomeControlImpl
import com.rentafen.car_maintenance.telematics007.MegaApiManagerKit
import com.rentafen.car_maintenance.telematics007.iview.IHealthCharge
import com.pribenia.megasdk.api.common.callback.MegaException
import com.pribenia.megasdk.api.vehicle.MegaVehicle
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleControlCallback
import com.tencent.mars.xlog.Log
import kotlin.math.roundToInt

class HealthChargePresenter : BaseKtPresenter<IHealthCharge>() {

    /**
     * Stays null until onLoadData gets a vehicle without an error, and both getVehicleStatus and
     * setSocChargeLimit stop early while it is null.
     */
    var mMegaVehicle: MegaVehicle? = null

    /**
     * Evaluated once when the presenter is built, from the last selected car, so the series is not
     * checked again if the car changes later.
     */
    val is007 = CarHomeControlImpl.Instance.getVehicleSeries(CarHomeControlImpl.Instance.getLastCarId()) == "007"

    override fun onLoadData() {
        if (is007) {
            MegaApiManagerKit.getInstance().getCurrentMegaVehicle { megaVehicle: MegaVehicle?, megaException: MegaException? ->
                if (megaException != null) {
                    Log.e(TAG, "MegaVehicle fail: $megaException")
                    return@getCurrentMegaVehicle
                }
                mMegaVehicle = megaVehicle
                getVehicleStatus()
            }
        } else {
            // A position maps to a limit of 45 plus 5 per step, so position 3 gives 60, which is
            // sent to the view as 0.60.
            CarMaintenanceWrapService.Instance.querySoc(
                CarHomeControlImpl.Instance.getLastCarId(),
                success = {
                    view.updateBatteryStatus(
                        it.currentBattery / 100.0f,
                        (45 + (5 * it.position)) / 100.0f,
                        it.isCharging
                    )
                },
                fail = {
                    CommonSimpleLog.e(TAG, "G06: 查询失败：$it", "flyme")
                }
            )
        }
    }

    fun getVehicleStatus() {
        if (mMegaVehicle == null) {
            Log.e(TAG, "MegaVehicle fail: mMegaVehicle = null")
            return
        }
        mMegaVehicle!!.getVehicleStatus { status, megaException ->
            if (megaException != null) {
                Log.e(TAG, megaException.toString())
                return@getVehicleStatus
            }
            if (status != null && status.socStatus != null) {
                val socStatus = status.socStatus
                // A reported limit of 0 is treated as 100, so the view shows 1.0 as the charge
                // limit.
                val stopChargeSoc: Float = socStatus.chargeLimitSoc.takeIf { it != 0f } ?: 100f
                view.updateBatteryStatus(
                    socStatus.soc / 100.0f,
                    stopChargeSoc / 100.0f,
                    status.exteriorStatus.chargeState == 1
                )
            }
        }
    }

    /**
     * p is a fraction; both branches pass the same p back to success or fail so the caller can
     * match the reply to the value it asked for.
     */
    fun setSocChargeLimit(p: Float, success: (Float) -> Unit, fail: (Float, String) -> Unit) {
        if(is007) {
            if (mMegaVehicle == null) {
                Log.e(TAG, "MegaVehicle fail: mMegaVehicle = null")
                fail.invoke(p, "MegaVehicle fail: mMegaVehicle = null")
                return
            }
            // For example, p of 0.8 becomes 80; toInt truncates rather than rounds.
            val pr = (p * 100).toInt()
            Log.e(TAG, "pr = $pr")
            mMegaVehicle?.setSocChargeLimit(pr, object :
                MegaVehicleControlCallback {
                override fun onRunning() {
                }

                override fun onSendToCloud() {
                    Log.e(TAG, "onSendToCloud")
                }

                override fun onPublished() {
                    Log.e(TAG, "onSendToCloud")
                }

                override fun done(megaException: MegaException?) {
                    if (megaException != null) {
                        Log.e(TAG, megaException.toString())
                        fail.invoke(p, megaException.toString())
                        return
                    }
                    success.invoke(p)
                }
            })
        }else{
            CarMaintenanceWrapService.Instance.updateSoc(RequestSocLimit(
                vin = CarHomeControlImpl.Instance.getLastCarId(),
                position = (((p*100).toInt() - 45)/5f).roundToInt(),
            ),success = {
                success.invoke(p)
            },fail = {
                fail.invoke(p, it)
            })
        }
    }

    /**
     * Cars of series "007" always pass this check. For other cars the last car must be found by
     * its VIN, or the result is false. It then needs owner equal to 1 or 12 in authorConfigs.
     */
    fun hasOperationPermissions():Boolean{
        return if(is007){
            true
        }else{
            val item = CarHomeControlImpl.Instance.findCarByVin(CarHomeControlImpl.Instance.getLastCarId())
                ?: return false
            // Assumes the car item's data is a DalvirenCarItemBean; any other type throws
            // ClassCastException.
            val data = item.data as DalvirenCarItemBean
            data.owner == 1 || data.authorConfigs.contains(12)
        }
    }
}

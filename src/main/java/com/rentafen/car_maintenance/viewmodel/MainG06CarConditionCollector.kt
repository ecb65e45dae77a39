/*
 * Turns each car-condition snapshot into view-model state: an offline tip, an OTA tip, the
 * temperature text and number, and the vehicle position and address. Null snapshots are logged and
 * ignored. Position data is used only when haveVehicleLocationPermissions() is true. For G08 cars,
 * gnssClletAuthorMode decides whether the address and GPS ability are shown, and mode 2 also
 * depends on an authorization time window. When coordinates are known, the address text is set
 * inside the reverseGeoParse callback rather than directly in emit.
 */
package com.rentafen.car_maintenance.viewmodel

import android.util.Log
import com.lanrifen.common.bean.isG08
import com.lanrifen.common.utils.CommonSimpleLog
import com.rentafen.car_maintenance.data.CarConditionModelG06
import com.rentafen.car_maintenance.data.temp
import com.rentafen.car_maintenance.repository.VCPCarCommonRepository
import com.dalviren.map.api.model.HLatLng
import com.dalviren.map.base.MapUtilsProxy
import java.text.SimpleDateFormat
import kotlinx.coroutines.flow.FlowCollector

class MainG06CarConditionCollector(
    private val viewModel: CarMaintenanceTelematicsMainG06ViewModel
) : FlowCollector<CarConditionModelG06?> {

    override suspend fun emit(value: CarConditionModelG06?) {
        CommonSimpleLog.i(viewModel.TAG, "showAddressV:carTotalMessage6:$value", "devuser")
        if (value == null) return

        // This default is written first. The location branches below may override it, and modes
        // they don't handle leave it in place.
        viewModel.showAddress.value = viewModel.haveVehicleLocationPermissions()

        // A snapshot that is offline and has an update time puts the interruption message, with
        // the time formatted into the pattern, in tip slot 1. Every other snapshot clears that
        // slot.
        if (value.online == 0 && null != value.updateTime) {
            val simpleDataFormat = SimpleDateFormat("车端通信中断，车况更新于 MM-dd HH:mm")
            viewModel.updateTipMsg(simpleDataFormat.format(value.updateTime), 1)
        } else {
            viewModel.updateTipMsg("", 1)
        }

        value.result?.apply {
            // A missing reading shows the "- -" placeholder. Otherwise the value from toInt is
            // shown as text.
            viewModel.temp.value = (airConditionCapability?.temp()?.toInt() ?: "- -").toString()
            // Falls back to 0, so a reading of 0 and a missing reading give the same tempNum.
            viewModel.tempNum = airConditionCapability?.temp()?.toInt() ?: 0

            positionCapability?.apply {
                Log.i("positionBean", "gnssClletAuthorMode-1:${positionCapability?.gnssClletAuthorMode?.toInt()}")

                if (viewModel.haveVehicleLocationPermissions()) {
                    // Both coordinates are required. mapShowPosition is never cleared here, so a
                    // position from an earlier snapshot stays and still leads to the
                    // reverse-geocode branch.
                    if (null != positionCapability?.latitude && null != positionCapability?.longitude) {
                        viewModel.mapShowPosition.value = HLatLng(
                            positionCapability!!.latitude!!.toDouble(),
                            positionCapability!!.longitude!!.toDouble()
                        )
                    }

                    // With no known position, G08 cars follow the authorization-mode rules. Other
                    // cars just show the weak-GPS text.
                    if (null == viewModel.mapShowPosition.value) {
                        if (VCPCarCommonRepository.getInstance().car.isG08) {
                            if (viewModel.isCarOwner || viewModel.haveVehicleLocationPermissions()) {
                                val modeInt = positionCapability?.gnssClletAuthorMode?.toInt()
                                when {
                                    // Modes 0 and 1 hide both the address and the GPS-ability
                                    // indicator.
                                    modeInt == 0 || modeInt == 1 -> {
                                        viewModel.showAddress.value = false
                                        viewModel.carHasGPSAbility.value = false
                                    }
                                    modeInt == 2 -> {
                                        val dealWithDate = com.rentafen.car_maintenance.view.wiget.sentryvideo.DealWithDate.getInstance()
                                        val currentTime = com.rentafen.toolkit.utils.TimeAsyncManager.getCurrentTimeMillis()
                                        val start = dealWithDate.getStringToDate(
                                            positionCapability?.gnssClletAuthorStart,
                                            "yyyy-MM-dd HH:mm:ss"
                                        )
                                        val stop = dealWithDate.getStringToDate(
                                            positionCapability?.gnssClletAuthorStop,
                                            "yyyy-MM-dd HH:mm:ss"
                                        )
                                        Log.i("positionBean", "gnssClletAuthorMode-2:${positionCapability?.gnssClletAuthorMode?.toInt()}，gnssClletAuthorStart：${start},gnssClletAuthorStop:$stop,${start <= currentTime && currentTime < stop}")
                                        // The window is half-open: with start 10:00 and stop
                                        // 12:00, a current time of 11:59 shows the address, but
                                        // exactly 12:00 hides it.
                                        if (start <= currentTime && currentTime < stop) {
                                            viewModel.showAddress.value = true
                                            viewModel.carHasGPSAbility.value = true
                                            viewModel.address.value = "车辆 GPS 信号弱"
                                        } else {
                                            viewModel.showAddress.value = false
                                            viewModel.carHasGPSAbility.value = false
                                        }
                                    }
                                    // Mode 3 shows the address with no time check. A null mode or
                                    // any value above 3 matches no case and changes nothing.
                                    modeInt == 3 -> {
                                        viewModel.showAddress.value = true
                                        viewModel.carHasGPSAbility.value = true
                                        viewModel.address.value = "车辆 GPS 信号弱"
                                    }
                                }
                            }
                        } else {
                            viewModel.address.value = "车辆 GPS 信号弱"
                        }
                    } else {
                        // mapShowPosition was checked non-null in the enclosing branch. Inside the
                        // callback the same mode rules apply, but the address comes from
                        // mapShowPositionNotNull(des1) instead of the weak-GPS text.
                        MapUtilsProxy.getInstance().reverseGeoParse(viewModel.mapShowPosition.value!!) { des1, des2 ->
                            if (VCPCarCommonRepository.getInstance().car.isG08) {
                                if (viewModel.isCarOwner || viewModel.haveVehicleLocationPermissions()) {
                                    val modeInt = positionCapability?.gnssClletAuthorMode?.toInt()
                                    when {
                                        modeInt == 0 || modeInt == 1 -> {
                                            viewModel.showAddress.value = false
                                            viewModel.carHasGPSAbility.value = false
                                        }
                                        modeInt == 2 -> {
                                            val dealWithDate = com.rentafen.car_maintenance.view.wiget.sentryvideo.DealWithDate.getInstance()
                                            val currentTime = com.rentafen.toolkit.utils.TimeAsyncManager.getCurrentTimeMillis()
                                            val start = dealWithDate.getStringToDate(positionCapability?.gnssClletAuthorStart, "yyyy-MM-dd HH:mm:ss")
                                            val stop = dealWithDate.getStringToDate(positionCapability?.gnssClletAuthorStop, "yyyy-MM-dd HH:mm:ss")
                                            Log.i("positionBean", "gnssClletAuthorMode-3:${positionCapability?.gnssClletAuthorMode?.toInt()}，gnssClletAuthorStart：${start},gnssClletAuthorStop:$stop,${start <= currentTime && currentTime < stop}")
                                            // This is the same half-open window test as the
                                            // no-position case.
                                            if (start <= currentTime && currentTime < stop) {
                                                viewModel.showAddress.value = true
                                                viewModel.carHasGPSAbility.value = true
                                                viewModel.mapShowPositionNotNull(des1)
                                            } else {
                                                viewModel.showAddress.value = false
                                                viewModel.carHasGPSAbility.value = false
                                            }
                                        }
                                        modeInt == 3 -> {
                                            viewModel.showAddress.value = true
                                            viewModel.carHasGPSAbility.value = true
                                            viewModel.mapShowPositionNotNull(des1)
                                        }
                                    }
                                }
                            } else {
                                // Non-G08 cars always take the geocoded address, with no mode
                                // check.
                                viewModel.mapShowPositionNotNull(des1)
                            }
                        }
                    }
                }
            }

            drivingOverviewCapability?.apply {
                // An OTA status of 1 puts the upgrade tip in slot 3. Otherwise slot 3 is cleared
                // only when userRemind exists and has showFlag true, and in all other cases it is
                // left as it was.
                if (1 == otaUpgradeStatus) {
                    viewModel.updateTipMsg("车辆升级中", 3)
                } else {
                    if (null != viewModel.userRemind && true == viewModel.userRemind?.showFlag) {
                        viewModel.updateTipMsg("", 3)
                    }
                }
            }
        }
    }
}

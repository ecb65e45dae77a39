/*
 * Takes each car condition snapshot from a flow and copies it into the view model's observable
 * fields: the cabin temperature as text and as a number, the map position with a reverse-geocoded
 * address, and an OTA upgrade tip. Null snapshots are ignored. Location is handled only when
 * haveVehicleLocationPermissions() passes. The address is written later, from the geocoder
 * callback.
 */
package com.rentafen.car_maintenance.viewmodel

import com.rentafen.car_maintenance.data.CarConditionModelG06
import com.rentafen.car_maintenance.data.temp
import com.dalviren.map.api.model.HLatLng
import com.dalviren.map.base.MapUtilsProxy

import kotlinx.coroutines.flow.FlowCollector

internal class CarConditionCollector(
    val viewModel: CarMaintenanceTelematicsMainG05ViewModel
) : FlowCollector<CarConditionModelG06?> {
    override suspend fun emit(it: CarConditionModelG06?) {
        if (it == null) return
        // showAddress is refreshed on every non-null emission, before result is read, so it
        // updates even when result is null.
        viewModel.showAddress.value = viewModel.haveVehicleLocationPermissions()
        it.result?.apply {
            //车内温度处理
            viewModel.temp.value =
                airConditionCapability?.temp()?.toInt()?.let { room -> "$room" } ?: "- -"
            // Falls back to 0, so a reading of 0 cannot be told apart from no reading.
            viewModel.tempNum = airConditionCapability?.temp()?.toInt() ?: 0
            //位置坐标处理
            positionCapability?.let { pos ->
                if (viewModel.haveVehicleLocationPermissions()) {
                    // If either coordinate is null, the earlier mapShowPosition is kept, so the
                    // weak-signal text below appears only if no position was ever set.
                    if(pos.latitude != null && pos.longitude != null) {
                        viewModel.mapShowPosition.value = pos.latitude!!.toDouble()
                            .toDouble().let { la -> HLatLng(la, pos.longitude!!.toDouble()) }
                    }
                    if (viewModel.mapShowPosition.value == null) {
                        viewModel.address.value = "车辆 GPS 信号弱"
                    } else {
                        // The callback checks the mapShowPosition current at callback time, not
                        // the one passed. If longitude or latitude is not above 0.0, as with
                        // 0.0/0.0, the weak-signal text replaces the address.
                        MapUtilsProxy.getInstance().reverseGeoParse(
                            viewModel.mapShowPosition.value!!
                        ) { address, _ ->
                            viewModel.address.value =
                                if (((viewModel.mapShowPosition.value?.longitude ?: 0.0) > 0.0) && ((viewModel.mapShowPosition.value?.latitude
                                        ?: 0.0) > 0.0)
                                ) {
                                    address
                                } else {
                                    "车辆 GPS 信号弱"
                                }
                        }
                    }
                }
            }
            drivingOverviewCapability?.apply {
                // Status 1 shows the upgrade tip with type 3. Otherwise, when userRemind exists
                // and its showFlag is set, an empty message with type 3 is sent instead.
                if (1 == otaUpgradeStatus) {
                    viewModel.updateTipMsg(
                        "车辆升级中", 3
                    )
                } else {
                    viewModel.userRemind?.apply {
                        if (showFlag) {
                            viewModel.updateTipMsg(
                                "", 3
                            )
                        }
                    }
                }
            }
        }
    }
}

/*
 * Keeps the car's position up to date on the map from periodic status messages, read from the G05
 * or the G06 remote repository depending on the current car type. The init block collects that
 * repository's carTotalMessage and writes carPosition. On the non-G05 path it also writes
 * gnssClletAuthorData. Both are written only while the car's author configs grant location
 * permission. Polling starts when ready() calls startQueryCarMessage, and it stops in
 * stopQueryCarMessage, which onCleared also calls.
 */
package com.rentafen.car_maintenance.viewmodel

import androidx.lifecycle.MutableLiveData
import com.lanrifen.common.bean.isG05
import com.lanrifen.common.bean.isG06A
import com.rentafen.car_maintenance.data.CarControlStatus
import com.rentafen.car_maintenance.data.PositionCapability
import com.rentafen.car_maintenance.data.ui.CarControlItemType
import com.rentafen.car_maintenance.repository.IG06Control
import com.rentafen.car_maintenance.repository.RemotelyCarControlG05Repository
import com.rentafen.car_maintenance.repository.RemotelyCarControlG06Repository
import com.rentafen.car_maintenance.repository.VCPCarCommonRepository
import com.rentafen.kt_framework2021.mvvm.viewmodel.BaseViewModel
import com.rentafen.kt_framework2021.mvvm.viewmodel.launch
import com.dalviren.map.api.model.HLatLng
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class CarMaintenanceMapG06ViewModel(
    private val carControlG06Remote: RemotelyCarControlG06Repository,
    private val carControlG05Remote: RemotelyCarControlG05Repository
) : BaseViewModel(), IG06Control {

    val isG05 = VCPCarCommonRepository.instance.car.isG05()

    val isG06A = VCPCarCommonRepository.instance.car.isG06A()

    /**
     * These values are computed once, when the view model is built, and every branch in this class
     * reads these copies. A change of current car after construction is therefore not reflected
     * here.
     */
    val _isG05 = VCPCarCommonRepository.instance.car.isG05()
    val _isG06A = VCPCarCommonRepository.instance.car.isG06A()

    /**
     * This flag is set to true when polling is started and reset to false when it is stopped.
     */
    private var queryCarMessageStart = false

    // 车位置信息
    val carPosition = MutableStateFlow<HLatLng?>(null)

    // g06-3车位置信息
    val gnssClletAuthorData = MutableLiveData<PositionCapability?>(null)

    init {
        launch {
            if (_isG05) {
                // The repository is chosen once, and collect suspends for as long as the flow
                // lives. This coroutine therefore follows a single repository until the view model
                // scope ends.
                carControlG05Remote.carTotalMessage.collect {
                    if (it != null) {
                        // Permission is checked again for every message. A message that arrives
                        // without permission leaves the last published position in place.
                        if (haveVehicleLocationPermissions()) {
                            it.result?.positionCapability?.let { positionCapability ->
                                val lat = positionCapability.latitude
                                val lon = positionCapability.longitude
                                // Both coordinates must be present. A message carrying only one of
                                // them leaves carPosition unchanged.
                                if (lat != null && lon != null) {
                                    carPosition.value = HLatLng(lat.toDouble(), lon.toDouble())
                                }
                            }
                        }
                    }
                }
            } else {
                carControlG06Remote.carTotalMessage.collect {
                    if (it != null) {
                        if (haveVehicleLocationPermissions()) {
                            it.result?.positionCapability?.let { positionCapability ->
                                gnssClletAuthorData.value = positionCapability
                                val lat = positionCapability.latitude
                                val lon = positionCapability.longitude
                                if (lat != null && lon != null) {
                                    carPosition.value = HLatLng(lat.toDouble(), lon.toDouble())
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 是否展示寻车按钮,g05和g06A不展示
     */
    fun needShowFindCartBtn(): Boolean {
        // For example, a G06A car with permission gets false, while a car that is neither G05 nor
        // G06A and has config 14 gets true.
        return !_isG05 && !_isG06A && haveVehicleLocationPermissions()
    }

    /**
     * 是否有车辆位置定位权限
     * true 有
     */
    fun haveVehicleLocationPermissions(): Boolean {
        // G05 cars need config code 3 and all other cars need code 14. A null car or a null
        // authorConfigs gives false, through the == true comparison.
        return if (_isG05) {
            VCPCarCommonRepository.instance.car?.authorConfigs?.contains(3) == true
        } else {
            VCPCarCommonRepository.instance.car?.authorConfigs?.contains(14) == true
        }
    }

    private fun getDefaultVinCode() = VCPCarCommonRepository.instance.vin

    override fun ready() {
        startQueryCarMessage(getDefaultVinCode())
    }

    override fun carMessage(): Flow<Map<CarControlItemType, CarControlStatus>> {
        TODO("不需要实现")
    }

    override suspend fun sendCarControlCommand(
        itemType: CarControlItemType,
        status: CarControlStatus,
        vinCode: String
    ): Int = -1

    /**
     * Only the repository that matches the car type is asked to query. Its answers reach the
     * collector in init through carTotalMessage.
     */
    override fun startQueryCarMessage(vinCode: String) {
        queryCarMessageStart = true
        if (_isG05) {
            carControlG05Remote.startQueryCarMessage(getDefaultVinCode())
        } else {
            carControlG06Remote.startQueryCarMessage(getDefaultVinCode())

        }
    }

    override fun stopQueryCarMessage() {
        queryCarMessageStart = false
        if (_isG05) {
            carControlG05Remote.stopQueryCarMessage()
        } else {
            carControlG06Remote.stopQueryCarMessage()
        }
    }

    /**
     * Polling is stopped here so the repository does not keep querying after the screen's view
     * model is gone.
     */
    override fun onCleared() {
        super.onCleared()
        stopQueryCarMessage()
    }
}

package com.rentafen.car_maintenance.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanrifen.common.utils.CommonSimpleLog
import com.quariria.key.business.bean.QuaririaVehicleCommandResponse
import com.quariria.key.business.bean.QuaririaVehicleProperty
import com.quariria.key.exception.QuaririaException
import com.quariria.key.park.internal.rpa.business.exception.QuaririaParkInWarning
import com.quariria.key.park.rpa.QuaririaParkManager
import com.quariria.key.park.rpa.listener.QuaririaParkListener
import com.rentafen.car_maintenance.data.car_bluetooth.ParkInCallBack
import com.rentafen.car_maintenance.data.car_bluetooth.ParkOutCallBack
import com.rentafen.car_maintenance.data.car_bluetooth.ParkOutDirection
import com.rentafen.car_maintenance.data.car_bluetooth.ParkSelfCheckCallBack
import com.rentafen.car_maintenance.data.car_bluetooth.ParkingCallBack
import com.rentafen.kt_framework2021.mvvm.message.livedata.UnPeekLiveData

/**
 * 蓝牙遥控泊车（Z03）：把数字钥匙 SDK 的泊车监听转成 LiveData 事件，泊车指令发给当前车辆。
 */
class BluetoothCarParkingRepository private constructor() {

    companion object {
        private const val TAG = "BluetoothCarParkingRepository"
        private val sInstance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { BluetoothCarParkingRepository() }

        @JvmStatic
        fun getInstance(): BluetoothCarParkingRepository = sInstance
    }

    private val parkInCallBack = UnPeekLiveData<ParkInCallBack>()
    private val parkOutCallBack = UnPeekLiveData<ParkOutCallBack>()
    private val parkingCallBack = MutableLiveData<ParkingCallBack>()
    private val parkSelfCheckCallBack = UnPeekLiveData<ParkSelfCheckCallBack>()

    private var managerVin: String? = null
    private var manager: QuaririaParkManager? = null

    private val listener = object : QuaririaParkListener() {
        override fun onReceiveParkIn(receiveParkIn: Int) = parkInCallBack.postValue(ParkInCallBack.ReceiveParkIn)

        override fun onRevokeParkIn() = parkInCallBack.postValue(ParkInCallBack.RevokeParkIn)

        override fun onParkInComplete() {
            parkInCallBack.postValue(ParkInCallBack.ParkInCompleteCarStop)
            parkingCallBack.postValue(ParkingCallBack.ParkInComplete)
        }

        override fun onParkInCompleteWarning(warnings: List<QuaririaParkInWarning>) =
            parkInCallBack.postValue(ParkInCallBack.ParkInCompleteWarning(warnings))

        override fun onParkSelfCheckResult(type: Int, errors: List<QuaririaException>) {
            CommonSimpleLog.i(TAG, "onParkSelfCheckResult: $type,${errors.size}", "flyme")
            parkSelfCheckCallBack.postValue(
                if (errors.isEmpty()) ParkSelfCheckCallBack.ParkSelfCheckSuccessful
                else ParkSelfCheckCallBack.ParkSelfCheckError(errors.toMutableList())
            )
        }

        override fun onParkResume() = parkingCallBack.postValue(ParkingCallBack.ParkResume)

        override fun onParkPause(warnings: List<QuaririaException>) =
            parkingCallBack.postValue(ParkingCallBack.ParkPause(warnings))

        override fun onParkStop(warnings: List<QuaririaException>) =
            parkingCallBack.postValue(ParkingCallBack.ParkStop(warnings))

        override fun onParkOutComplete() = parkOutCallBack.postValue(ParkOutCallBack.ParkOutComplete)

        override fun onStartParkOutResult(
            result: Boolean, warnings: List<QuaririaException>, quaririaVehicleCommandResponse: QuaririaVehicleCommandResponse?
        ) = parkOutCallBack.postValue(
            if (result) ParkOutCallBack.ExecParkOutSuccessful else ParkOutCallBack.ExecParkOutFail(warnings)
        )
    }

    /** 当前车辆的泊车管理，换车后重新创建 */
    @Synchronized
    private fun parkManager(): QuaririaParkManager {
        val vin = VCPCarCommonRepository.getInstance().vin
        val current = manager
        if (current != null && vin == managerVin) return current
        val property = QuaririaVehicleProperty()
        property.vin = vin
        return QuaririaParkManager(property).also {
            it.setParkListener(listener)
            manager = it
            managerVin = vin
        }
    }

    fun parkInResult(): LiveData<ParkInCallBack> = parkInCallBack
    fun parkOutResult(): LiveData<ParkOutCallBack> = parkOutCallBack
    fun parkingResult(): LiveData<ParkingCallBack> = parkingCallBack
    fun parkSelfCheckResult(): LiveData<ParkSelfCheckCallBack> = parkSelfCheckCallBack

    fun enableParkIn() = parkManager().enableParkIn()

    fun parkOut() = parkManager().parkOut()

    fun setParkOutDirection(direction: ParkOutDirection) = parkManager().setParkOutDirection(direction.direction)

    /** 按住泊车按钮为 true，松开为 false */
    fun startPark(state: Boolean) = parkManager().setEffectivelyTouching(state)

    fun cancelPark() = parkManager().cancelPark()
}

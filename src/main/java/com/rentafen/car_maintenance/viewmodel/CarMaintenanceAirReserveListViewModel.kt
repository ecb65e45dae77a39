/*
 * Loads scheduled air-conditioning reservations from CarControlRepository when the view model
 * becomes ready and turns each entry into an AirReserveItemModel for display. The results are
 * published as LiveData, either all in one list or split into air and venting lists, depending on
 * isCar05. A failed load is reported through postNoticeMsg. The toggle and timer calls simply pass
 * the repository's LiveData back for the caller to observe.
 */
package com.rentafen.car_maintenance.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.common.http.NetFail
import com.lanrifen.common.http.NetResult
import com.lanrifen.common.http.NetSuccesses
import com.rentafen.car_maintenance.data.AirConditionTimerRequestModel
import com.rentafen.car_maintenance.data.CarControlBase
import com.rentafen.car_maintenance.data.ui.AirConditionTimer
import com.rentafen.car_maintenance.data.ui.AirReserveItemModel
import com.rentafen.car_maintenance.repository.CarControlRepository
import com.rentafen.kt_framework2021.mvvm.viewmodel.BaseViewModel

class CarMaintenanceAirReserveListViewModel(val carControlRepository: CarControlRepository) :
    BaseViewModel() {

    override fun ready() {
        getAirReserveList()
    }

    var airReserveListBean = MutableLiveData<List<AirReserveItemModel>>()
    var ventingReserveListBean = MutableLiveData<List<AirReserveItemModel>>()
    /**
     * This is read when the result arrives, not when the request starts, so it must be set before
     * the repository delivers its data.
     */
    var isCar05 = false // false 通风和空调列表分开      true  全部放入空调列表

    fun getAirReserveList(){
        carControlRepository.getAirReserveList().observeForever{
            if(it is NetSuccesses){
                val dataSource = it.data
                val list = arrayListOf<AirReserveItemModel>()
                // If data is null, nothing is added, and empty lists are still posted below.
                dataSource?.let { item ->
                    val tem = if (item.firstOrNull()?.temperatureUnit == 0) "°C" else "°F"
                    item.forEach { model ->
                        val temtxt = if (model.temperature <= 18)"Lo" else if (model.temperature >= 32)"Hi" else "${model.temperature.toInt()}$tem"
                        val weekList = model.weeklyList ?: arrayListOf()
                        // The last flag is true when openStatus is 0.
                        val airReserveItemModel = AirReserveItemModel(
                            model.id,
                            model.airDuration,
                            "${model.airDuration}分钟",
                            model.temperature.toInt(),
                            temtxt,
                            model.startTime,
                            model.timerId,
                            weekList,
                            model.weeklyMsg,
                            model.openStatus == 0,
                            model.type
                        )
                        list.add(airReserveItemModel)
                    }
                }
                if (isCar05){
                    airReserveListBean.postValue(list)
                }else {
                    // Type 1 entries go only to the venting list, and every other type goes to the
                    // air list.
                    airReserveListBean.postValue(list.filter {
                            I -> I.type != 1
                    })
                    ventingReserveListBean.postValue(list.filter {
                            I -> I.type == 1
                    })
                }
            }
            if(it is NetFail){
                postNoticeMsg(it.errorMsg)
            }
        }
    }

    /**
     * This returns the repository's LiveData unchanged, so the caller observes the result itself.
     */
    fun openCloseOppointmentAircondition(
        id: Int,
        type: Int): LiveData<NetResult<CarControlBase,HttpResult<CarControlBase>>> {
        return carControlRepository.openCloseOppointmentAircondition(id,type)
    }

    fun getAirConditionTimer(model : AirConditionTimerRequestModel):LiveData<NetResult<AirConditionTimer,HttpResult<AirConditionTimer>>>{
        return carControlRepository.getAirConditionTimer(model)
    }
}

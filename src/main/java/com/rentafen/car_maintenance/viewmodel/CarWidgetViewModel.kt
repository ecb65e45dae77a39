/*
 * Loads the data a car widget displays. Each fetch method starts a coroutine in viewModelScope
 * through LogUploadHelper, calls the shared CarWidgetRepository instance and writes the result
 * into the MutableLiveData that UI observers watch. The vehicle condition refresh is the
 * exception: it passes its listener straight to the repository instead of setting a LiveData here.
 */
package com.rentafen.car_maintenance.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanrifen.common.bean.DalvirenCarItemBean
import com.rentafen.car_maintenance.data.CarConditionModel
import com.rentafen.car_maintenance.data.CarDriveDataBean
import com.rentafen.car_maintenance.data.ui.CarControlItemType
import com.rentafen.car_maintenance.helper.LogUploadHelper
import com.rentafen.car_maintenance.listener.WidgetListener
import com.rentafen.car_maintenance.repository.widget.CarWidgetRepository
import com.rentafen.kt_framework2021.mvvm.viewmodel.BaseViewModel

class CarWidgetViewModel : BaseViewModel() {

    val carItemData = MutableLiveData<List<DalvirenCarItemBean>>()

    fun getCarList() {
        LogUploadHelper.dalvirenLaunchWithLog(viewModelScope) {
            val data = CarWidgetRepository.getInstance().getWidgetCarList()
            // data.data unwraps the response body. Assigning value is a LiveData setValue, which
            // must run on the main thread.
            carItemData.value = data.data
        }
    }

    val carConditionModelLiveData = MutableLiveData<CarConditionModel>()


    /**
     * The repository receives the listener and delivers results through it, so this method never
     * sets carConditionModelLiveData.
     */
    fun freshCarVehicleCondition(vin: String, vehicleSeries: String,listener: WidgetListener) {
        LogUploadHelper.dalvirenLaunchWithLog(viewModelScope) {
            CarWidgetRepository.getInstance().freshCarVehicleCondition(vin,vehicleSeries,listener)
        }
    }

    /**
     * This override of the BaseViewModel hook is empty, so this model does no setup work.
     */
    override fun ready() {

    }

    val carControlItemTypeLiveData = MutableLiveData<List<CarControlItemType>>()

    fun getCarCapability(vin: String,vehicleSeries: String,isCarOwner: Boolean) {
        LogUploadHelper.dalvirenLaunchWithLog(viewModelScope) {
            carControlItemTypeLiveData.value = getCarCapability2(vin,vehicleSeries,isCarOwner)
        }
    }

    /**
     * This suspending form returns the list directly, for callers that already run in a coroutine;
     * getCarCapability wraps it and publishes the result.
     */
    suspend fun getCarCapability2(vin: String,vehicleSeries: String,isCarOwner: Boolean): List<CarControlItemType> {
        return CarWidgetRepository.getInstance().getCarCapability(vin,vehicleSeries,isCarOwner)
    }



    val carDriveDataBeanLiveData = MutableLiveData<CarDriveDataBean>()

    fun getCarDriveData(vin: String) {
        LogUploadHelper.dalvirenLaunchWithLog(viewModelScope) {
            val data =  CarWidgetRepository.getInstance().getCarDriveData(vin)
            carDriveDataBeanLiveData.value = data.data
        }
    }
}

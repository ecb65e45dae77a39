/*
 * Exposes a planner configuration request as LiveData, along with a loading flag. Every read of
 * plannerData sets the flag to true and starts a fresh getPlannerConfigList(true) call. This class
 * never sets the flag back to false.
 */
package com.rentafen.car.carpurchase.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.common.bean.CloudShowPlannerBean
import com.lanrifen.common.http.NetResult
import com.lanrifen.common.http.livedata.LiveDataRetrofitManager
import com.rentafen.car.carpurchase.services.CarOrderConfigurationService
import com.rentafen.kt_framework2021.mvvm.viewmodel.BaseViewModel

class OnLineCustomerViewModel : BaseViewModel() {
    /**
     * Created lazily on first use, then reused for every later plannerData read.
     */
    private val apiRetrofit by lazy {
        LiveDataRetrofitManager.create(CarOrderConfigurationService::class.java)
    }

    /**
     * Starts false, and only the plannerData getter writes it.
     */
    val showLoadingLiveData = MutableLiveData(false)

    val plannerData: LiveData<NetResult<CloudShowPlannerBean, HttpResult<CloudShowPlannerBean>>>
        get() {
            // Runs on each property access, so reading plannerData twice sends two requests.
            showLoadingLiveData.value = true
            return apiRetrofit.getPlannerConfigList(true)
        }

    override fun ready() {}
}

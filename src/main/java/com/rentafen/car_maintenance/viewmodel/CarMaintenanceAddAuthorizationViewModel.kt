/*
 * Backs the add-authorization screen. It holds the state of the "下一步" (next) button and a status
 * value, and passes phone checks straight to the vehicle-license repository. ready() starts
 * nothing, so no request is made until checkPhone is called.
 */
package com.rentafen.car_maintenance.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.common.http.NetResult
import com.rentafen.car_maintenance.data.CheckPhoneCanAuthor
import com.rentafen.car_maintenance.data.ui.AddAuthorizatio
import com.rentafen.car_maintenance.data.ui.LoadingBtnData
import com.rentafen.car_maintenance.repository.VehicleLicenseRepository
import com.rentafen.kt_framework2021.mvvm.viewmodel.BaseViewModel
import com.rentafen.toolkit.BaseApplication

import net.lucode.hackware.magicindicator.buildins.UIUtil

class CarMaintenanceAddAuthorizationViewModel(val vehicleLicense: VehicleLicenseRepository) : BaseViewModel() {
    override fun ready() {
    }

    /**
     * The last argument is 18 dp converted to pixels through the application context.
     */
    val btnLoadingData = LoadingBtnData("下一步", false, 0, true, UIUtil.dip2px(
        BaseApplication.getInstance(), 18.0)
    )
    /**
     * Nothing in this class writes the status; whoever holds the view model posts it.
     */
    val addAuthorizationStatus = MutableLiveData<AddAuthorizatio>()


    /**
     * Returns the repository's LiveData for this phone unchanged, and nothing is cached here.
     */
    fun checkPhone(phone: String): LiveData<NetResult<CheckPhoneCanAuthor, HttpResult<CheckPhoneCanAuthor>>> {
        return  vehicleLicense.checkPhoneCanAuthor(phone)
    }
}

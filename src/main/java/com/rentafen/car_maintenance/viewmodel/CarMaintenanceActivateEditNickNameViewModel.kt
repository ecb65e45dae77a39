/*
 * Forwards a new car nickname to the license repository and supplies the current one from the
 * shared car repository, or an empty string when no car or nickname exists.
 */
package com.rentafen.car_maintenance.viewmodel

import com.rentafen.car_maintenance.repository.VCPCarCommonRepository
import com.rentafen.car_maintenance.repository.VehicleLicenseRepository
import com.rentafen.kt_framework2021.mvvm.viewmodel.BaseViewModel

class CarMaintenanceActivateEditNickNameViewModel(
    private val  vehicleLicense: VehicleLicenseRepository
) : BaseViewModel() {
    override fun ready() {
    }

    fun addOrUpdateCarNickname(nickName: String) =  vehicleLicense.addOrUpdateCarNickname(nickName)

    fun defaultNickName(): String {
        return VCPCarCommonRepository.getInstance().car?.carNickname ?: ""
    }
}

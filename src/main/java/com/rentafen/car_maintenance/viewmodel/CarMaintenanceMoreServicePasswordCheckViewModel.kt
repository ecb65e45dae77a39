/*
 * Backs a password check: it forwards the password status, password check and check type change
 * requests to SecurityServiceRepository. It also manages a red dot hint whose dismissal is
 * persisted through SPUtils. The dot starts hidden, ready() loads the stored flag, and
 * clickRedPoint stores false and hides it. Once dismissed, the dot stays hidden on later visits.
 */
package com.rentafen.car_maintenance.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.common.http.NetResult
import com.rentafen.car_maintenance.data.HasSetPassword
import com.rentafen.car_maintenance.repository.SecurityServiceRepository
import com.rentafen.kt_framework2021.mvvm.viewmodel.BaseViewModel
import com.rentafen.toolkit.storage.SPUtils

class CarMaintenanceMoreServicePasswordCheckViewModel(
    private val securityRepository: SecurityServiceRepository,
) : BaseViewModel() {


    /**
     * This is the storage key for the dismissal flag. Renaming it would make the dot show again
     * for everyone.
     */
    private val showRedPointTag =
        "CarMaintenanceMoreServicePasswordCheckViewModel_showRedPointTag"

    override fun ready() {
        // When nothing is stored yet the default is true, so the dot shows until it is first
        // clicked.
        showRedPoint.postValue(SPUtils.getBoolean(showRedPointTag, true))
    }

    val showRedPoint: MutableLiveData<Boolean> = MutableLiveData(false)
    val hasPassword = MutableLiveData<Int>(1)

    fun pwdStatus(): LiveData<NetResult<HasSetPassword, HttpResult<HasSetPassword>>> {
        return securityRepository.hasSetPassword()
    }

    fun checkPwd(pwd: String): LiveData<NetResult<Any, HttpResult<Any>>> {
        return securityRepository.checkPassword(pwd)
    }

    fun checkTypeChange(type: String): LiveData<NetResult<Any, HttpResult<Any>>> {
        return securityRepository.checkTypeChange(type)
    }

    fun clickRedPoint() {
        // This branch acts only while the dot is showing. Because value is read directly, a
        // postValue from ready() that is still pending is not yet visible here.
        if (showRedPoint.value == true) {
            SPUtils.put(showRedPointTag, false)
            showRedPoint.postValue(false)
        }
    }

}

/*
 * Backs the unbinding screen. ready() fills view_data_phone with a phone-verification page that
 * shows the user's masked number. sendPhoneCode and subPhoneCode pass straight through to the
 * repository. updateUiData then replaces that page with one that shows the current VIN. unBind
 * submits phoneVerificationCode, so the caller must store the verified code in it before calling.
 */
package com.rentafen.car_maintenance.viewmodel

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.common.http.NetResult
import com.rentafen.car_maintenance.data.SubPhoneData
import com.rentafen.car_maintenance.data.ui.SecurityServicePassword
import com.rentafen.car_maintenance.repository.SecurityServiceRepository
import com.rentafen.car_maintenance.repository.VCPCarCommonRepository
import com.rentafen.kt_framework2021.mvvm.viewmodel.BaseViewModel

class CarMaintenanceUnbindingViewModel(
    private val securityRepository: SecurityServiceRepository
) : BaseViewModel() {

    val view_data_phone: MutableLiveData<SecurityServicePassword> = MutableLiveData()

    override fun ready() {
        var phone = com.lanrifen.common.manager.UserInfoManager.getInstance().getPhone()
        // Only 11-character numbers are masked: the first 3 and last 4 characters are kept, so
        // "12345678901" becomes "123xxxx8901". Empty numbers and numbers of other lengths are
        // shown unchanged.
        if (!TextUtils.isEmpty(phone) && 11 == phone.length) {
            val repl1 = phone.substring(0, 3)
            val repl2 = phone.substring(7, 11)
            phone = "${repl1}xxxx$repl2"
        }

        view_data_phone.value = SecurityServicePassword(
            title = "手机验证",
            content = "将向您 $phone 的手机号发送验证码",
            figures_num = 4,
            bottom_btn_content = "发送验证码"
        )
    }

    fun sendPhoneCode(): LiveData<NetResult<Any, HttpResult<Any>>> = securityRepository.sendPhoneCode()

    /**
     * Starts empty, and unBind reads it when called, so an unset code is sent as an empty string.
     */
    var phoneVerificationCode = ""
    fun subPhoneCode(code: String): LiveData<NetResult<SubPhoneData, HttpResult<SubPhoneData>>> =
        securityRepository.subPhoneCode(code)

    /**
     * Writes to the same LiveData as ready(), so observers of view_data_phone switch to the
     * unbind-info content in place.
     */
    fun updateUiData() {
        view_data_phone.value = SecurityServicePassword(
            title = "解绑信息",
            content = VCPCarCommonRepository.getInstance().vin,
            figures_num = -1,
            bottom_btn_content = "提交"
        )
    }

    fun unBind(): LiveData<NetResult<Any, HttpResult<Any>>> = securityRepository.unBind(phoneVerificationCode)

}

/*
 * Backs the security-service password screens. It builds the text models for a phone-verification
 * step and for two-step password entry, checks the first password before switching to
 * confirmation, and forwards code sending, code checking and password submission to the
 * repository. ready must run first, since it fills both text models and the more-view flag.
 * submitSubPassword sends whatever phoneVerificationCode holds at that moment, so that field must
 * be set before it is called.
 */
package com.rentafen.car_maintenance.viewmodel

import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.common.http.NetResult
import com.lanrifen.common.manager.UserInfoManager
import com.rentafen.car_maintenance.data.SubPhoneData
import com.rentafen.car_maintenance.data.ui.SecurityServicePassword
import com.rentafen.car_maintenance.repository.SecurityServiceRepository
import com.rentafen.kt_framework2021.mvvm.viewmodel.BaseViewModel

class CarMaintenanceSecurityServicePasswordViewModel(private val securityRepository: SecurityServiceRepository) :
    BaseViewModel() {


    private val showMoreView = MutableLiveData<Boolean>()


    fun getShowMoreView(): MutableLiveData<Boolean> = showMoreView

    var needJumpCheckPwd: Boolean = false

    var phoneVerificationCode: String = ""

    override fun ready() {
        showMoreView.value = true

        var phone = UserInfoManager.getInstance().phone
        if (!TextUtils.isEmpty(phone)) {
            // Only an 11-character number is masked, with its middle four characters replaced, so
            // 12345678901 shows as 123xxxx8901. Numbers of any other length are shown whole.
            if (phone.length == 11) {
                phone = phone.substring(0, 3) + "xxxx" + phone.substring(7, 11)
            }
        }


        view_data_phone.value = SecurityServicePassword(
            "手机验证",
            "将向您 $phone 的手机号发送验证码",
            4, "发送验证码"
        )

        view_data_pwd.value = SecurityServicePassword(
            "安全服务密码设置",
            "请设置非连续、不重复的6位数字密码", 6
        )

    }

    fun clickShowMore() {
        // Flips the flag that ready set to true. postValue applies the change later on the main
        // thread, so reading the value right after this call still shows the old state.
        showMoreView.postValue(!showMoreView.value!!)
    }

    val view_data_phone = MutableLiveData<SecurityServicePassword>()

    fun sendPhoneCode(): LiveData<NetResult<Any, HttpResult<Any>>> {
        return securityRepository.sendPhoneCode()
    }

    fun subPhoneCode(code: String): LiveData<NetResult<SubPhoneData, HttpResult<SubPhoneData>>> {
        return securityRepository.subPhoneCode(code)
    }

    val view_data_pwd = MutableLiveData<SecurityServicePassword>()

    fun beforeCheckPassword() {
        view_data_pwd.value = SecurityServicePassword(
            "安全服务密码设置",
            "请设置非连续、不重复的6位数字密码", 6
        )
    }

    /**
     * Returns an error text, or null when the password passed and the text model has switched to
     * the confirmation prompt.
     */
    fun beforeSecondCheckPassword(pwd: String): String? {
        // 前端停留在第一次输入密码的页面，提示
        if (!pwd.matches("\\d{6}".toRegex())) {
            return "非数字"
        }

        // Each alternative places a three-digit run at offset 0, 1, 2 or 3 of the six digits. The
        // first pattern lists ascending and descending runs; the second lists triples of one
        // digit. Example: 135790 matches neither and passes. 902345 contains 234 and is rejected.
        // 447770 contains 777 and is rejected.
        if (!pwd.matches(
                ("("
                        + "(012|123|234|345|456|567|678|789|890|210|321|432|543|654|765|876|987|098)" + "\\d{3}|\\d"
                        + "(012|123|234|345|456|567|678|789|890|210|321|432|543|654|765|876|987|098)" + "\\d{2}|\\d{2}"
                        + "(012|123|234|345|456|567|678|789|890|210|321|432|543|654|765|876|987|098)" + "\\d|\\d{3}"
                        + "(012|123|234|345|456|567|678|789|890|210|321|432|543|654|765|876|987|098)"
                        + ")").toRegex()
            )
            && !pwd.matches(
                ("("
                        + "(000|111|222|333|444|555|666|777|888|999)" + "\\d{3}|\\d"
                        + "(000|111|222|333|444|555|666|777|888|999)" + "\\d{2}|\\d{2}"
                        + "(000|111|222|333|444|555|666|777|888|999)" + "\\d|\\d{3}"
                        + "(000|111|222|333|444|555|666|777|888|999)"
                        + ")").toRegex()
            )
        ) {
            view_data_pwd.value = SecurityServicePassword(
                "密码确认",
                "请再次输入刚才设置的密码",
                6
            )
            return null
        }
        return "不可有3个连续、重复的数字"
    }

    fun submitSubPassword(pwd: String): LiveData<NetResult<Any, HttpResult<Any>>> {
        // 输入第二次密码
        view_data_pwd.value = SecurityServicePassword(
            "密码确认",
            "请再次输入刚才设置的密码",
            6, null, true
        )
        // 提交安全服务密码

        return securityRepository.submitSubPassword(phoneVerificationCode, pwd)
    }

    fun afterSecondCheckPassword() {
        view_data_pwd.value = SecurityServicePassword(
            "密码确认",
            "请再次输入刚才设置的密码",
            6
        )
    }


}

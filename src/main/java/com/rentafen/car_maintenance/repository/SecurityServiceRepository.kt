package com.rentafen.car_maintenance.repository

import androidx.lifecycle.LiveData
import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.common.http.NetResult
import com.lanrifen.common.manager.UserInfoManager
import com.rentafen.car_maintenance.api.SecurityServicePasswordService
import com.rentafen.car_maintenance.data.AuditFlow
import com.rentafen.car_maintenance.data.AuditH5Url
import com.rentafen.car_maintenance.data.AuditStatus
import com.rentafen.car_maintenance.data.HasSetPassword
import com.rentafen.car_maintenance.data.SubPhoneData
import com.rentafen.car_maintenance.data.request.RequestSubCheckType
import com.rentafen.car_maintenance.data.request.RequestSubPassword
import com.rentafen.car_maintenance.data.request.RequestSubPhoneCode
import com.rentafen.car_maintenance.data.request.RequestUnbind

/**
 *Description: 智能安防 密码设置仓库
 */
class SecurityServiceRepository(val service: SecurityServicePasswordService) {
    // 检查有没设置过密码
    fun hasSetPassword(): LiveData<NetResult<HasSetPassword, HttpResult<HasSetPassword>>> = service.hasSetPassword()

    // 发送手机验证码（短信）
    fun sendPhoneCode(phone: String = UserInfoManager.getInstance().phone): LiveData<NetResult<Any, HttpResult<Any>>> =
        service.sendPhoneCode(phone)

    // 提交手机验证码
    fun subPhoneCode(code: String, phone: String = UserInfoManager.getInstance().phone): LiveData<NetResult<SubPhoneData, HttpResult<SubPhoneData>>> =
        service.subPhoneCode(RequestSubPhoneCode(phone,code))

    // 检查 是修改密码还是新用户
    fun checkTypeChange(type: String): LiveData<NetResult<Any, HttpResult<Any>>> = service.checkTypeChange(RequestSubCheckType(type))

    // 提交密码
    fun submitSubPassword(code: String, pwd: String, phone : String = UserInfoManager.getInstance().phone): LiveData<NetResult<Any, HttpResult<Any>>> =
        service.subPassword(RequestSubPassword(code,phone,pwd))

    // 验证密码
    fun checkPassword(pwd: String): LiveData<NetResult<Any, HttpResult<Any>>> = service.passwordLogin(pwd)

    // 解绑
    fun unBind(passwordCode: String, vin: String = VCPCarCommonRepository.instance.vin): LiveData<NetResult<Any, HttpResult<Any>>> =
        service.unBind(RequestUnbind(vin = vin, passwordCode = passwordCode))

    // 查询实名认证中心状态
    fun queryRealName(): LiveData<NetResult<AuditStatus, HttpResult<AuditStatus>>> = service.queryRealName(VCPCarCommonRepository.instance.vin)

    /**
     * 获取h5页面得url
     */
    fun queryH5Url(vin: String = VCPCarCommonRepository.instance.vin): LiveData<NetResult<AuditH5Url, HttpResult<AuditH5Url>>> =
        service.queryH5Url(vin)

    /**
     * 流程推动
     */
    fun queryFlow(): LiveData<NetResult<AuditFlow, HttpResult<AuditFlow>>> = service.queryFlow(VCPCarCommonRepository.instance.vin)
}

/*
 * Maps the car password, phone code, unbind and real-name audit endpoints onto Retrofit methods.
 * Each method returns LiveData wrapping NetResult over HttpResult, so a request produces its value
 * asynchronously to whoever observes it. The audit lookups take the vehicle's vin as their only
 * argument.
 */
package com.rentafen.car_maintenance.api

import androidx.lifecycle.LiveData
import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.common.http.NetResult
import com.rentafen.car_maintenance.data.AuditFlow
import com.rentafen.car_maintenance.data.AuditH5Url
import com.rentafen.car_maintenance.data.AuditStatus
import com.rentafen.car_maintenance.data.HasSetPassword
import com.rentafen.car_maintenance.data.SubPhoneData
import com.rentafen.car_maintenance.data.request.RequestSubCheckType
import com.rentafen.car_maintenance.data.request.RequestSubPassword
import com.rentafen.car_maintenance.data.request.RequestSubPhoneCode
import com.rentafen.car_maintenance.data.request.RequestUnbind
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * GET methods pass their single argument as a URL query parameter. POST methods send a request
 * object as the body. hasSetPassword takes no argument at all. Calls that only report success or
 * failure are typed Any, so callers read the NetResult state rather than a payload. Only
 * subPhoneCode, hasSetPassword and the three audit queries decode a typed result. The three audit
 * methods are separate endpoints, one each for current status, the verification flow and the
 * appeal page address, and each is queried by vin.
 */
interface SecurityServicePasswordService {
    /**
     * 设置登录密码
     */
    @POST("/vcp/carPassword/simpleAuth/front/ssn/v3.2.13/subPassword")
    fun subPassword(@Body phoneData: RequestSubPassword): LiveData<NetResult<Any, HttpResult<Any>>>

    /**
     * 密码登录
     */
    @GET("/vcp/carPassword/simpleAuth/front/ssn/v3.2.13/passwordLogin")
    fun passwordLogin(@Query("password") password: String): LiveData<NetResult<Any, HttpResult<Any>>>

    /**
     * 获取手机验证码
     */
    @GET("/vcp/carPassword/simpleAuth/front/ssn/v3.2.11/sendPhoneCode")
    fun sendPhoneCode(@Query("phone") phone: String): LiveData<NetResult<Any, HttpResult<Any>>>


    /**
     * 校验手机验证码接口
     */
    @POST("/vcp/carPassword/simpleAuth/front/ssn/v3.2.11/subPhoneCode")
    fun subPhoneCode(@Body requestPhoneCode: RequestSubPhoneCode): LiveData<NetResult<SubPhoneData, HttpResult<SubPhoneData>>>

    /**
     * 校验方式切换接口
     */
    @POST("/vcp/carPassword/simpleAuth/front/ssn/v3.2.12/checkTypeChange")
    fun checkTypeChange(@Body requestPhoneCode: RequestSubCheckType): LiveData<NetResult<Any, HttpResult<Any>>>

    /**
     * 车辆解绑接口
     */
    @POST("/vcp/userCarRelation/simpleAuth/front/ssn/v3.2.13/unBind")
    fun unBind(@Body requestUnbind: RequestUnbind): LiveData<NetResult<Any, HttpResult<Any>>>


    /**
     * 查询是否已经设置过密码
     */
    @GET("/vcp/carPassword/simpleAuth/front/ssn/v3.2.12/hasSetPassword")
    fun hasSetPassword(): LiveData<NetResult<HasSetPassword, HttpResult<HasSetPassword>>>

    /**
     * 实名认证--查询实名状态
     */
    @GET("/vcp/operator/simpleAuth/front/audit/status")
    fun queryRealName(@Query("vin") vin: String): LiveData<NetResult<AuditStatus, HttpResult<AuditStatus>>>

    /**
     * 实名认证--进入认证
     */
    @GET("/vcp/operator/simpleAuth/front/audit/flow")
    fun queryFlow(@Query("vin") vin: String): LiveData<NetResult<AuditFlow, HttpResult<AuditFlow>>>

    /**
     * 实名认证--申诉
     */
    @GET("/vcp/operator/simpleAuth/front/audit/h5_url")
    fun queryH5Url(@Query("vin") vin : String): LiveData<NetResult<AuditH5Url, HttpResult<AuditH5Url>>>

}

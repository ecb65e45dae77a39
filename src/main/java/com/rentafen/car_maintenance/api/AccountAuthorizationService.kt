/*
 * Declares the Retrofit endpoints behind sharing a vehicle with other phone users. They cover
 * checking whether a phone can be authorized, listing authorized users and their permissions,
 * granting, updating, pausing or deleting an authorization, setting the car nickname and reading
 * the emergency contact page. Each call is a standalone request with no shared state. Reads are
 * GETs keyed by a vin query parameter, and writes are POSTs whose request object is serialized as
 * the body.
 */
package com.rentafen.car_maintenance.api

import androidx.lifecycle.LiveData
import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.common.bean.RelationShipBean
import com.lanrifen.common.http.NetResult
import com.rentafen.car_maintenance.data.AuthorConfigsData
import com.rentafen.car_maintenance.data.AuthorsData
import com.rentafen.car_maintenance.data.CheckPhoneCanAuthor
import com.rentafen.car_maintenance.data.request.RequestDelAndPauseAuthor
import com.rentafen.car_maintenance.data.request.RequestEditNickName
import com.rentafen.car_maintenance.data.request.RequestPhone
import com.rentafen.car_maintenance.data.request.RequestToAuthorizedUser
import com.rentafen.car_maintenance.data.request.RequestUpdateAuthor
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Every method returns LiveData wrapping a NetResult of the payload and its HttpResult envelope,
 * so the Retrofit instance that creates this interface needs a call adapter that can produce
 * LiveData. The write endpoints declare their payload as Any, so callers get no typed result from
 * them. getAuthorConfigs uses the v3.2.13 path segment while the other authorUse calls use
 * v3.2.12. getEmergencyPage goes to the maintenance service rather than vcp.
 */
interface AccountAuthorizationService {

    /**
     * 查询能否被授权
     */
    @POST("/vcp/authorUse/simpleAuth/front/ssn/v3.2.12/checkPhoneCanAuthor")
    fun checkPhoneCanAuthor(@Body phoneBody: RequestPhone) : LiveData<NetResult<CheckPhoneCanAuthor, HttpResult<CheckPhoneCanAuthor>>>
    /**
     * 查询授权用户列表
     */
    @GET("/vcp/authorUse/simpleAuth/front/ssn/v3.2.12/selectAuthors")
    fun selectAuthors(@Query("vin") vin: String): LiveData<NetResult<AuthorsData, HttpResult<AuthorsData>>>

    /**
     * 查询授权用户具有的权限
     */
    @GET("/vcp/authorUse/simpleAuth/front/ssn/v3.2.13/getAuthorConfigs")
    fun getAuthorConfigs(@Query("vin") vin: String): LiveData<NetResult<AuthorConfigsData, HttpResult<AuthorConfigsData>>>

    /**
     * 编辑别名（添加车辆昵称）
     */
    @POST("/vcp/vehicleBase/simpleAuth/front/ssn/v3.2.12/addOrUpdateCarNickname")
    fun addOrUpdateCarNickname(@Body request: RequestEditNickName): LiveData<NetResult<Any, HttpResult<Any>>>

    /**
     * 更新授权用户权限
     */
    @POST("/vcp/authorUse/simpleAuth/front/ssn/v3.2.12/updateAuthor")
    fun updateAuthor(@Body request: RequestUpdateAuthor): LiveData<NetResult<Any, HttpResult<Any>>>

    /**
     * 授权用户
     */
    @POST("/vcp/authorUse/simpleAuth/front/ssn/v3.2.12/authorPhone")
    fun authorPhone(@Body user: RequestToAuthorizedUser): LiveData<NetResult<Any, HttpResult<Any>>>

    /**
     * 删除或暂停用户授权
     */
    @POST("/vcp/authorUse/simpleAuth/front/ssn/v3.2.12/delAndPauseAuthor")
    fun delAndPauseAuthor(@Body request: RequestDelAndPauseAuthor): LiveData<NetResult<Any, HttpResult<Any>>>

    /**
     * 查询紧急联系人页面信息
     */
    @GET("/maintenance/emergencyContact/simpleAuth/front/v3.2.0/getEmergencyPage")
    fun getEmergencyPage(@Query("vin") vin: String): LiveData<NetResult<RelationShipBean, HttpResult<RelationShipBean>>>
}

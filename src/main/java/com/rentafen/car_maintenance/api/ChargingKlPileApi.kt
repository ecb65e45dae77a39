/*
 * Declares the suspend Retrofit calls for home charging piles: pairing a pile over Bluetooth,
 * listing the user's piles, starting and stopping a charge, setting the charge mode, reading pile
 * status, checking a command's result and renaming a pile. Each call returns its HttpResult
 * directly, so callers must run it inside a coroutine and unwrap the result themselves.
 */
package com.rentafen.car_maintenance.api

import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.business.common.model.ActiveChargeListModel
import com.rentafen.car_maintenance.data.KlPileResult
import com.rentafen.car_maintenance.data.KlPileSession
import com.rentafen.car_maintenance.data.KlPileStatus
import com.rentafen.car_maintenance.data.request.RequestChargeBlePairMsg
import com.rentafen.car_maintenance.data.request.RequestChargeMode
import com.rentafen.car_maintenance.data.request.RequestStartCharge
import com.rentafen.car_maintenance.data.request.RequestUpdateChargeName
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Start, stop and mode calls all answer with a KlPileSession, and status and result lookups are
 * keyed by the query parameters pileId and requestId. startCharge and stopCharge send the same
 * RequestStartCharge body type, so one request model serves both directions of control. chargeList
 * sends two fixed headers on every call. One of them carries max-age=86400, which is 86400
 * seconds, or one day.
 */
interface ChargingKlPileApi {

    /**
     * 充电桩配对绑定
     */
    @POST("/power/chargingPile/simpleAuth/front/v3.2.9/blueToothPair")
    suspend fun blueToothPair(
        @Body request : RequestChargeBlePairMsg
    ): HttpResult<Any>

    /**
     * 我的充电桩列表
     */
    @Headers("HResponseCache-Control: public, max-age=86400", "EFFECTIVE_CACHE: dalviren")
    @GET("/power/chargingPileUserBind/simpleAuth/front/v3.2.5.5/myChargingPileList")
    suspend fun chargeList(
    ): HttpResult<List<ActiveChargeListModel>>


    /**
     * 控制充电 开始
     */
    @POST("/power/chargingPileEcp/simpleAuth/front/v3.2.9/startCharge")
    suspend fun startCharge(
        @Body start : RequestStartCharge
    ): HttpResult<KlPileSession>


    /**
     * 控制充电 结束
     */
    @POST("/power/chargingPileEcp/simpleAuth/front/v3.2.9/stopCharge")
    suspend fun stopCharge(
        @Body stop : RequestStartCharge
    ): HttpResult<KlPileSession>

    /**
     * 充电模式设置
     */
    @POST("/power/chargingPileEcp/simpleAuth/front/v3.2.9/setChargeMode")
    suspend fun setChargingMode(
        @Body request: RequestChargeMode
    ): HttpResult<KlPileSession>


    /**
     * 充电桩状态获取
     */
    @GET("/power/chargingPileEcp/simpleAuth/front/v3.2.9/getPileStatus")
    suspend fun getPileStatus(
        @Query("pileId") pileId: String
    ): HttpResult<KlPileStatus>


    /**
     * 充电桩执行结果查询
     */
     @GET("/power/chargingPileEcp/simpleAuth/front/v3.2.9/controlResult")
     suspend fun getControlResult(
         @Query("requestId") requestId: String
     ):HttpResult<KlPileResult>


    /**
     * 充电桩备注修改
     */
    @POST("/power/chargingPileUserBind/simpleAuth/front/v3.2.9/updateChargingPileNameByPileId")
    suspend fun updateChargingPileNameByPileId(
        @Body name: RequestUpdateChargeName
    ): HttpResult<Any>
}

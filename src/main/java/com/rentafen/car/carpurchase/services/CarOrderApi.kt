/*
 * Declares Retrofit endpoints for the car order flow, and each one returns an RxJava Observable
 * wrapping its payload in HttpResult. The calls cover recording car use, payment success messages,
 * verification codes, real-name checks, deposit transfer info for two package kinds, payer and
 * payee details, and the car order list. GET calls send carOrderBaseId as a query parameter, and
 * POST calls send a model as the body. saveCarUserRecord posts with no body. Every path starts
 * with a slash, so Retrofit resolves it from the host root of the base URL.
 */
package com.rentafen.car.carpurchase.services

import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.business.common.model.OrderPactRecordBean
import com.rentafen.car.carpurchase.bean.TransferInfoDataBean
import com.rentafen.car.carpurchase.model.ApproveRealNameModel
import com.rentafen.car.carpurchase.model.OrderBankPayInfoModel
import com.rentafen.car.carpurchase.model.OrderIdRequestModel
import com.rentafen.car.carpurchase.model.PaySuccessMessageModel
import com.rentafen.car.carpurchase.model.PhoneModel

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * launchBankPay and launchZ03BankPay take the same OrderIdRequestModel and return the same
 * OrderBankPayInfoModel, differing only in path, so the caller picks one by package kind.
 */
interface CarOrderApi {
    /**
     * Posts no body and types the payload as Any, leaving any typed reading to the caller.
     */
    @POST("/commserv/appUseCarMenuUserRecord/ssn/simpleAuth/front/v3.2.9/saveCarUserRecord")
    fun saveCarUserRecord(): Observable<HttpResult<Any>>

    /**
     * carOrderBaseId is non-null, so the query parameter is always present in the URL.
     */
    @GET("/order/bigCarOrder/simpleAuth/front/v3.2.3/getCarOrderSuccessMessage")
    fun paySuccessMessage(@Query("carOrderBaseId") carOrderBaseId: String): Observable<HttpResult<PaySuccessMessageModel>>

    /**
     * 发送验证码
     */
    @POST("/outserver/contract/simpleAuth/front/ssn/v3.2.7/sendVerifyCode")
    fun sendVerifyCode(@Body phone: PhoneModel): Observable<HttpResult<Any?>>


    /**
     * 实名认证
     */
    @POST("/outserver/contract/simpleAuth/front/ssn/v3.2.7/subThreeCode")
    fun subApproveRealName(@Body model: ApproveRealNameModel): Observable<HttpResult<OrderPactRecordBean>>

    /**
     * 一二阶段支付靠档（定金支付）
     */
    @POST("/order/carOrderElectronRemit/simpleAuth/front/v3.2.3/sendElectronRemit")
    fun launchBankPay(@Body model: OrderIdRequestModel): Observable<HttpResult<OrderBankPayInfoModel>>

    /*
       z03大包支付定金转账信息查询
    */
    @POST("/order/carOrderElectronRemit/simpleAuth/front/v3.2.3/sendElectronRemitExtend")
    fun launchZ03BankPay(@Body model: OrderIdRequestModel): Observable<HttpResult<OrderBankPayInfoModel>>


    /*
       查询付方/收方信息
    */
    @GET("/pay/simpleAuth/front/ssn/transferInfo")
    fun transferInfo(@Query("carOrderBaseId") carOrderBaseId: String): Observable<HttpResult<TransferInfoDataBean>>

    /**
     * The user's car orders (the endpoint CarSelService#carOrders uses), for the car tab.
     */
    @GET("/order/carOrderSwitch/simpleAuth/front/v3.2.0/carOrders")
    fun getCarOrders(): Observable<HttpResult<com.rentafen.car.carpurchase.bean.CarOrderDataBean>>

}

/*
 * Declares the Retrofit endpoints of the maintenance feature as RxJava Observables, each wrapping
 * its payload in HttpResult. It covers dealer lookup, pickup-car booking (cost and date
 * estimation, submit, cancel, detail, driver tracking, check), maintenance and repair
 * appointments, coupons, repair payment, and map keyword and nearby search. GET methods send their
 * arguments as query parameters, and Retrofit leaves out a null one such as dateCompute's orderId.
 * POST methods send one body object through the converter set where the interface is built. Every
 * path starts with a slash, so Retrofit resolves it against the host of the base URL and drops any
 * path the base URL has.
 */
package com.rentafen.car.maintenance.service

import com.bigkoo.katafoundation.model.ResponseList
import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.common.bean.MapSearchResultModel
import com.rentafen.car.carpurchase.bean.DealerCityBean
import com.rentafen.car.carpurchase.bean.select.ASAppointSubmitBean
import com.rentafen.car.carpurchase.bean.select.ASMaintainBean
import com.rentafen.car.maintenance.model.CancelOrderModel
import com.rentafen.car.maintenance.model.CancelUseCarTakeModel
import com.rentafen.car.maintenance.model.ConfirmRequestModel
import com.rentafen.car.maintenance.model.DateComputeModel
import com.rentafen.car.maintenance.model.DriverTrackModel
import com.rentafen.car.maintenance.model.GetCouponListRequestBean
import com.rentafen.car.maintenance.model.MaintenanceCarOrderDetail
import com.rentafen.car.maintenance.model.MaintenanceCheckTakeCarModel
import com.rentafen.car.maintenance.model.MaintenanceCostPredictModel
import com.rentafen.car.maintenance.model.MaintenanceCostPredictRequest
import com.rentafen.car.maintenance.model.MaintenanceOrderModel
import com.rentafen.car.maintenance.model.MaintenancePredictCarModel
import com.rentafen.car.maintenance.model.MaintenanceTicketModel
import com.rentafen.car.maintenance.model.SubmitRepairPayOrderDataBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Each method returns a cold Observable. The HTTP call runs only when something subscribes, and it
 * runs again for each new subscriber.
 */
interface MaintenanceApi {
    /**
     * 获取4S店列表
     */
    @GET("/maintenance/order/simpleAuth/front/ssn/v3.2.13/getDealerList")
    fun getDealerList(@Query("longitude") longitude: String,
                      @Query("latitude") latitude: String,
                      @Query("cityCode") cityCode: String): Observable<HttpResult<DealerCityBean>>

    /**
     * 取送车预约页面试算服务费
     */
    @POST("/maintenance/carUse/simpleAuth/front/ssn/v3.2.13/getPredict")
    fun costPredict(@Body request: MaintenanceCostPredictRequest): Observable<HttpResult<MaintenanceCostPredictModel>>

    /**
     * 试算日期
     */
    @GET("/maintenance/carUse/simpleAuth/front/ssn/v3.2.12/dateCompute")
    fun dateCompute(@Query("dealerCode") dealerCode: String, @Query("appointTime") appointTime: String,@Query("orderId") orderId: String?): Observable<HttpResult<DateComputeModel>>


    /**
     * carUseId is an Int here and in getDriverTrack, so order detail and driver tracking are
     * looked up by the same number. checkTakeCar and dateCompute take orderId as a String instead.
     */
    @GET("/maintenance/carUse/simpleAuth/front/v3.2.13/detail")
    fun getOrderDetail(@Query("carUseId") carUseId: Int): Observable<HttpResult<MaintenanceCarOrderDetail>>

    /**
     * The body is a raw RequestBody, so the caller sets its content type and encoding, and no
     * converter touches it.
     */
    @POST("/maintenance/repair/payment/simpleAuth/front/submitRepairPayOrder")
    fun submitRepairPayOrder(@Body map: RequestBody): Observable<HttpResult<SubmitRepairPayOrderDataBean>>

    /**
     * 获取司机当前位置信息
     */
    @GET("/maintenance/carUse/simpleAuth/front/v3.2.13/getDriverTrack")
    fun getDriverTrack(@Query("carUseId") carUseId: Int): Observable<HttpResult<DriverTrackModel>>

    /**
     * 提交用车预约单
     */
    @POST("/maintenance/carUse/simpleAuth/front/ssn/v3.2.13/submit")
    fun submitOnlyTakeCarOrder(@Body takeCarModel: MaintenancePredictCarModel): Observable<HttpResult<ASAppointSubmitBean>>

    /**
     * 取消用车预约
     */
    @POST("/maintenance/carUse/simpleAuth/front/v3.2.4.5/cancel")
    fun cancelOrder(@Body cancelModel: CancelUseCarTakeModel): Observable<HttpResult<CancelOrderModel>>

    /**
     * 车辆券列表
     */
    @POST("/hycanapp/equity/service/simpleAuth/front/ssn/detail/page")
    fun getCouponList(@Body params: GetCouponListRequestBean): Observable<HttpResult<ResponseList<MaintenanceTicketModel>>>

    /**
     * All three values go out as URL-encoded query parameters on a GET. Being non-nullable, none
     * of them can be omitted the way dateCompute's orderId can.
     */
    @GET("/maintenance/carUse/simpleAuth/front/ssn/v3.2.14/check")
    fun checkTakeCar(@Query("vin") vin: String, @Query("orderId") orderId: String, @Query("dealerCode") dealerCode: String): Observable<HttpResult<MaintenanceCheckTakeCarModel>>

    /**
     * 获取默认保养数据
     */
    @GET("/maintenance/order/simpleAuth/front/v3.2.12/getMaintenanceUpdateConfig")
    fun getMaintenanceUpdateConfig(): Observable<HttpResult<ASMaintainBean>>

    /**
     * 提交保养预约单
     */
    @POST("/maintenance/order/simpleAuth/front/ssn/v3.2.13/submit")
    fun submitOrder(@Body orderModel: MaintenanceOrderModel): Observable<HttpResult<ASAppointSubmitBean>>

    /**
     * 维修预约确认接口
     */
    @POST("/maintenance/order/simpleAuth/front/ssn/v3.2.12/repairConfirm")
    fun repairConfirm(@Body confirm: ConfirmRequestModel): Observable<HttpResult<Any>>

    /**
     * 关键字查询
     * keyword  关键词
     * lat  纬度
     * lng  经度
     * cityName  城市名称
     */
    @GET("/commserv/gaode/simpleAuth/front/v3.2.12/place-suggestion")
    fun mapKeywordSearch(@Query("query") keyword: String, @Query("lat") lat: String, @Query("lng") lng: String, @Query("cityName") cityName: String):
            Observable<HttpResult<List<MapSearchResultModel>>>

    /**
     * 周边搜索
     * lat 纬度
     * lng 经度
     * cityName 城市名称
     */
    @GET("/commserv/gaode/simpleAuth/front/v3.2.12/place-api")
    fun mapPlaceNearbySearch(@Query("lat") lat: String, @Query("lng") lng: String, @Query("cityName") cityName: String): Observable<HttpResult<List<MapSearchResultModel>>>

}

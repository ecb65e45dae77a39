/*
 * Declares Retrofit endpoints whose results come back as RxJava Observables, each wrapping the
 * response in HttpResult. Every path begins with a slash, so Retrofit resolves it against the host
 * of the base URL and discards any path that the base URL carries. Most endpoints share one
 * versioned prefix. Map search, order lookup by VIN and the maintenance plate update each use a
 * different service prefix and version. GET methods send their arguments as query parameters, and
 * POST methods send a model object as the request body.
 */
package com.lanrifen.common.service

import com.bigkoo.katafoundation.model.ResponseList
import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.common.bean.MaintenancePlateSaveModel
import com.lanrifen.common.bean.MapSearchResultModel
import com.lanrifen.common.bean.OrderIdModel
import com.lanrifen.common.bean.OrderStatusList
import com.lanrifen.common.bean.PlateSaveModel
import com.lanrifen.common.bean.PoiInfoModel
import com.lanrifen.common.bean.PoiServiceOptionResponseModel
import com.lanrifen.common.bean.PoiServiceOptionsModel
import com.lanrifen.common.bean.PowerCommitModel
import com.lanrifen.common.bean.PowerOrderCancelModel
import com.lanrifen.common.bean.PowerOrderCancelReasonModel
import com.lanrifen.common.bean.PowerOrderDetail
import com.lanrifen.common.bean.PowerOrderResultModel
import com.lanrifen.common.bean.PowerTicketModel
import com.lanrifen.common.bean.StaffLocation
import com.lanrifen.commonservice.car.model.PowerSimpleInfo

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Several methods declare a nullable payload type, so callers must expect the data inside
 * HttpResult to be absent. Coordinates are not passed the same way everywhere. keywordPoiSearch,
 * queryNearbyPoiInfo and queryStaffLocation take longitude and then latitude as Double values,
 * while mapKeywordSearch takes lat and then lng as Strings. For longitude 121.47 and latitude
 * 31.23, mapKeywordSearch therefore needs lat "31.23" and lng "121.47". The same String orderId
 * feeds queryPowerOrderDetail, queryOrderStatus and queryStaffLocation, and queryPowerTicket pages
 * through tickets using current and size.
 */
interface PowerApi {

    /**
     * 根据用户车架号回显数据
     */
    @GET("/outserver/pensc/simpleAuth/front/v3.2.2/userOrderInfo")
    fun userOrderInfo(@Query("frameNumber") vin: String): Observable<HttpResult<PowerSimpleInfo?>>


    /**
     * 根据关键字进行POI搜索
     */
    @GET("/outserver/pensc/simpleAuth/front/v3.2.2/poi/suggest")
    fun keywordPoiSearch(
        @Query("longitude") longitude: Double,
        @Query("latitude") latitude: Double,
        @Query("keywords") keyword: String
    ): Observable<HttpResult<MutableList<PoiInfoModel>?>>

    /**
     * 根据关键字进行地图搜索
     */
    @GET("/commserv/gaode/simpleAuth/front/v3.2.12/place-suggestion")
    fun mapKeywordSearch(
        @Query("query") keyword: String,
        @Query("lat") lat: String,
        @Query("lng") lng: String,
        @Query("cityName") cityName: String
    ): Observable<HttpResult<MutableList<MapSearchResultModel>?>>

    /**
     * 查询附近服务设施
     */
    @GET("/outserver/pensc/simpleAuth/front/v3.2.2/poi/around")
    fun queryNearbyPoiInfo(
        @Query("longitude") longitude: Double,
        @Query("latitude") latitude: Double
    ): Observable<HttpResult<MutableList<PoiInfoModel>?>>

    /**
     * 服务设施选项
     */
    @POST("/outserver/pensc/simpleAuth/front/v3.2.2/serviceOptions")
    fun serviceInfo(@Body model: PoiServiceOptionsModel): Observable<HttpResult<PoiServiceOptionResponseModel?>>

    /**
     * 预约保电中心-分页查看工单列表
     */
    @GET("/outserver/pensc/simpleAuth/front/v3.2.2/tickets")
    fun queryPowerTicket(
        @Query("current") current: Int,
        @Query("size") size: Int
    ): Observable<HttpResult<ResponseList<PowerTicketModel>?>>

    /**
     * 保存车牌号
     */
    @POST("/outserver/pensc/simpleAuth/front/v3.2.2/savePlateNumber")
    fun saveCarPlate(@Body plateSaveModel: PlateSaveModel) :Observable<HttpResult<Any>>


    /**
     * 服务设施下单
     */
    @POST("/outserver/pensc/simpleAuth/front/v3.2.2/orders/create")
    fun createPowerOrder(@Body model: PowerCommitModel):Observable<HttpResult<PowerOrderResultModel?>>

    /**
     * 查询预约保电中心订单详情
     */
    @GET("/outserver/pensc/simpleAuth/front/v3.2.2/orderInfo")
    fun queryPowerOrderDetail(@Query("orderId") orderId:String):Observable<HttpResult<PowerOrderDetail?>>

    /**
     * 查询订单状态
     */
    @GET("/outserver/pensc/simpleAuth/front/v3.2.2/status")
    fun queryOrderStatus(@Query("orderId") orderId:String):Observable<HttpResult<OrderStatusList?>>

    /**
     * 查询工作人员地理位置接口
     */
    @GET("/outserver/pensc/simpleAuth/front/v3.2.2/orders/staffLocation")
    fun queryStaffLocation(@Query("orderId") orderId: String, @Query("longitude") longitude: Double, @Query("latitude") latitude: Double):Observable<HttpResult<StaffLocation?>>

    /**
     * 获取取消原因
     */
    @GET("/outserver/pensc/simpleAuth/front/v3.2.2/cancelReasons")
    fun getCancelReasons():Observable<HttpResult<PowerOrderCancelReasonModel?>>

    /**
     * 提交取消原因
     */
    @POST("/outserver/pensc/simpleAuth/front/v3.2.2/orders/cancel")
    fun commitCancel(@Body powerOrderCancelModel: PowerOrderCancelModel):Observable<HttpResult<Any?>>

    /**
     * 根据VIN码查询订单信息
     */
    @GET("/power/chargingPile/simpleAuth/front/v3.2.8/getCarOrderBaseIdByVin")
    fun getCarOrderBaseIdByVin(@Query("vin")vin:String): Observable<HttpResult<OrderIdModel>>

    /**
     * 更新车辆使用信息中车牌号
     */
    @POST("/maintenance/carUse/simpleAuth/front/v3.2.4.5/updateLicense")
    fun saveCarMaintenancePlate(@Body saveModel:MaintenancePlateSaveModel):Observable<HttpResult<Any>>

}

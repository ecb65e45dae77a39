package com.rentafen.car.power.service

import com.bigkoo.katafoundation.model.ResponseList
import com.bigkoo.kataframework.bean.HttpResult
import com.rentafen.car.power.model.MaintenancePlateSaveModel
import com.rentafen.car.power.model.PlateSaveModel
import com.rentafen.car.power.model.PoiInfoModel
import com.rentafen.car.power.model.PoiServiceOptionResponseModel
import com.rentafen.car.power.model.PoiServiceOptionsModel
import com.rentafen.car.power.model.PowerOrderCancelModel
import com.rentafen.car.power.model.PowerCommitModel
import com.rentafen.car.power.model.PowerOrderCancelReasonModel
import com.rentafen.car.power.model.PowerOrderDetail
import com.rentafen.car.power.model.PowerOrderResultModel
import com.rentafen.car.power.model.PowerSimpleInfo
import com.rentafen.car.power.model.StaffLocation
import com.rentafen.car.power.model.PowerTicketModel
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The power-service requests of the car tab's power screens, answered in this package's models
 * (the same endpoints as com.lanrifen.common.service.PowerApi).
 */
interface CarPowerApi {

    /** 预约保电中心-分页查看工单列表 */
    @GET("/outserver/pensc/simpleAuth/front/v3.2.2/tickets")
    fun queryPowerTicket(
        @Query("current") current: Int,
        @Query("size") size: Int
    ): Observable<HttpResult<ResponseList<PowerTicketModel>>>

    /** 获取取消原因 */
    @GET("/outserver/pensc/simpleAuth/front/v3.2.2/cancelReasons")
    fun getCancelReasons(): Observable<HttpResult<PowerOrderCancelReasonModel>>

    /** 提交取消原因 */
    @POST("/outserver/pensc/simpleAuth/front/v3.2.2/orders/cancel")
    fun commitCancel(@Body powerOrderCancelModel: PowerOrderCancelModel): Observable<HttpResult<Any?>>

    /** 根据关键字进行POI搜索 */
    @GET("/outserver/pensc/simpleAuth/front/v3.2.2/poi/suggest")
    fun keywordPoiSearch(
        @Query("longitude") longitude: Double,
        @Query("latitude") latitude: Double,
        @Query("keywords") keyword: String
    ): Observable<HttpResult<MutableList<PoiInfoModel>?>>

    /** 查询附近服务设施 */
    @GET("/outserver/pensc/simpleAuth/front/v3.2.2/poi/around")
    fun queryNearbyPoiInfo(
        @Query("longitude") longitude: Double,
        @Query("latitude") latitude: Double
    ): Observable<HttpResult<MutableList<PoiInfoModel?>?>>

    /** 服务设施选项 */
    @POST("/outserver/pensc/simpleAuth/front/v3.2.2/serviceOptions")
    fun serviceInfo(@Body model: PoiServiceOptionsModel): Observable<HttpResult<PoiServiceOptionResponseModel>>

    /** 根据用户车架号回显数据 */
    @GET("/outserver/pensc/simpleAuth/front/v3.2.2/userOrderInfo")
    fun userOrderInfo(@Query("frameNumber") vin: String): Observable<HttpResult<PowerSimpleInfo>>

    /** 服务设施下单 */
    @POST("/outserver/pensc/simpleAuth/front/v3.2.2/orders/create")
    fun createPowerOrder(@Body model: PowerCommitModel): Observable<HttpResult<PowerOrderResultModel>>

    /** 查询预约保电中心订单详情 */
    @GET("/outserver/pensc/simpleAuth/front/v3.2.2/orderInfo")
    fun queryPowerOrderDetail(@Query("orderId") orderId: String): Observable<HttpResult<PowerOrderDetail>>

    /** 查询工作人员地理位置接口 */
    @GET("/outserver/pensc/simpleAuth/front/v3.2.2/orders/staffLocation")
    fun queryStaffLocation(
        @Query("orderId") orderId: String,
        @Query("longitude") longitude: Double,
        @Query("latitude") latitude: Double
    ): Observable<HttpResult<StaffLocation>>

    /** 保存车牌号 */
    @POST("/outserver/pensc/simpleAuth/front/v3.2.2/savePlateNumber")
    fun saveCarPlate(@Body plateSaveModel: PlateSaveModel): Observable<HttpResult<Any?>>

    /** 更新车辆使用信息中车牌号 */
    @POST("/maintenance/carUse/simpleAuth/front/v3.2.4.5/updateLicense")
    fun saveCarMaintenancePlate(@Body saveModel: MaintenancePlateSaveModel): Observable<HttpResult<Any?>>
}

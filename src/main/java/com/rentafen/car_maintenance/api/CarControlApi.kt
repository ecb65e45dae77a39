/*
 * Declares the Retrofit endpoints behind the car screens. These include vehicle data reads, remote
 * controls (locks, lights, horn, windows, sunroof, hatch, charger unlock), air-conditioning and
 * charging schedules, connected-vehicle orders, the car list, option configuration, charging
 * piles, the service phone and page component configuration. Remote controls POST a VinRequest or
 * a specific request object and mostly return CarControlBase, while reads mostly GET with a vin
 * query parameter. Most methods return LiveData of NetResult, and a smaller set are suspend
 * functions returning a nullable HttpResult, so each endpoint fixes whether callers observe or use
 * coroutines. Several calls carry the same pair of custom headers, which travel with the request
 * and matter only to whatever in the HTTP client reads them.
 */
package com.rentafen.car_maintenance.api

import androidx.lifecycle.LiveData
import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.business.common.model.ChargingPileModel
import com.lanrifen.common.bean.CarG05ActBean
import com.lanrifen.common.bean.CarUserMenuRedPointBean
import com.lanrifen.common.bean.DalvirenCarItemBean
import com.lanrifen.common.http.NetResult
import com.lanrifen.commonservice.car.model.PowerSimpleInfo
import com.rentafen.car_maintenance.data.AirConditionTimerRequestModel
import com.rentafen.car_maintenance.data.AirConditioning
import com.rentafen.car_maintenance.data.AirOnOffRequest
import com.rentafen.car_maintenance.data.AirOnTime
import com.rentafen.car_maintenance.data.AirReservelListModel
import com.rentafen.car_maintenance.data.AnnualEnter
import com.rentafen.car_maintenance.data.CarConditionModel
import com.rentafen.car_maintenance.data.CarControlBase
import com.rentafen.car_maintenance.data.CarDriveDataBean
import com.rentafen.car_maintenance.data.IdData
import com.rentafen.car_maintenance.data.PageComponentConfigModel
import com.rentafen.car_maintenance.data.PageModel
import com.rentafen.car_maintenance.data.ReservationCheck
import com.rentafen.car_maintenance.data.RoadRescuePhone
import com.rentafen.car_maintenance.data.SelectedItemCollectionRequest
import com.rentafen.car_maintenance.data.SpaPrt
import com.rentafen.car_maintenance.data.UpgradeData
import com.rentafen.car_maintenance.data.UserRemindDataBean
import com.rentafen.car_maintenance.data.VcpCreateOrder
import com.rentafen.car_maintenance.data.VcpOrder
import com.rentafen.car_maintenance.data.VehicleControlRequest
import com.rentafen.car_maintenance.data.VehicleControlResults
import com.rentafen.car_maintenance.data.VinRequest
import com.rentafen.car_maintenance.data.request.RequestRechargeMsg
import com.rentafen.car_maintenance.data.request.RequestVcpOrder
import com.rentafen.car_maintenance.data.ui.AirConditionOnOffRequestModel
import com.rentafen.car_maintenance.data.ui.AirConditionTimer
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Paths are resolved against the Retrofit base URL: a path starting with a slash replaces the base
 * URL's path, while one without a slash is appended to it. For a base URL ending in a segment
 * api/, getCarList lands under api/vcp/..., while a /vcp/... path lands directly under the host.
 * Changing the base URL path therefore moves only the slash-less endpoints: getCarList,
 * getCarListSuspend, addSpaPrtocol and querySpaPrtocol.
 */
interface CarControlApi {

    /**
     * 获取车辆驾驶数据
     */
    @GET("/vcp/vehicleCoupling/simpleAuth/front/ssn/v3.2.12/query/vehicle/coupling")
    fun getCarDriveData(@Query("vin") vin: String): LiveData<NetResult<CarDriveDataBean, HttpResult<CarDriveDataBean>>>

    /**
     * Asks the maintenance order service, not the vcp vehicle services, for the reservation state
     * of one vehicle. Retrofit URL-encodes the vin and appends it as a query parameter. Because
     * vin is a non-null String it is always sent, so an empty vin still goes out as a vin
     * parameter with no value.
     */
    @GET("/maintenance/order/simpleAuth/front/ssn/v3.2.12/check")
    fun checkReservation(@Query("vin") vin: String): LiveData<NetResult<ReservationCheck, HttpResult<ReservationCheck>>>

    // 获取空调开关状态
    @GET("/vcp/vehicleAirExchange/simpleAuth/front/ssn/v3.2.12/query/switch/status")
    fun getCarAirSwitchStatus(@Query("vin") vin: String): LiveData<NetResult<AirConditioning, HttpResult<AirConditioning>>>

    // 获取空调开关时长信息
    @GET("/vcp/vehicleBase/simpleAuth/front/ssn/v3.2.12/getCarAirDurationInfo")
    fun getCarAirDurationInfo(@Query("vin") vin: String): LiveData<NetResult<AirOnTime, HttpResult<AirOnTime>>>
    /**
     * 开启空调
     */
    @POST("/vcp/vehicleControl/simpleAuth/front/ssn/v3.2.12/airConditionOpenByVin")
    fun getAirConditionOpen(@Body model: AirOnOffRequest): LiveData<NetResult<CarControlBase, HttpResult<CarControlBase>>>

    /**
     * 关闭空调
     */
    @POST("/vcp/vehicleControl/simpleAuth/front/ssn/v3.2.12/airConditionClose")
    fun getAirConditionClose(@Body model: VinRequest): LiveData<NetResult<CarControlBase, HttpResult<CarControlBase>>>

    /**
     * 获取充电桩解锁
     */
    @POST("/vcp/vehicleControl/simpleAuth/front/ssn/v3.2.12/chargerUnlock")
    fun getChargerUnlock(@Body model: VinRequest): LiveData<NetResult<CarControlBase, HttpResult<CarControlBase>>>

    /**
     * 电子闭锁上锁
     */
    @POST("/vcp/vehicleControl/simpleAuth/front/ssn/v3.2.12/doorLock")
    fun getDoorLock(@Body model: VinRequest): LiveData<NetResult<CarControlBase, HttpResult<CarControlBase>>>

    /**
     * 电子闭锁解锁
     */
    @POST("/vcp/vehicleControl/simpleAuth/front/ssn/v3.2.12/doorUnlock")
    fun getDoorUnlock(@Body model: VinRequest): LiveData<NetResult<CarControlBase, HttpResult<CarControlBase>>>

    /**
     * 关闭闪灯
     */
    @POST("/vcp/vehicleControl/simpleAuth/front/ssn/v3.2.12/flashOff")
    fun getFlashOff(@Body model: VinRequest): LiveData<NetResult<CarControlBase, HttpResult<CarControlBase>>>

    /**
     * 开启闪灯
     */
    @POST("/vcp/vehicleControl/simpleAuth/front/ssn/v3.2.12/flashOn")
    fun getFlashOn(@Body model: VinRequest): LiveData<NetResult<CarControlBase, HttpResult<CarControlBase>>>

    /**
     * 获取舱盖开启
     */
    @POST("/vcp/vehicleControl/simpleAuth/front/ssn/v3.2.12/hatchOpen")
    fun getHatchOpen(@Body model: VinRequest): LiveData<NetResult<CarControlBase, HttpResult<CarControlBase>>>

    /**
     * 获取行李箱关闭
     */
    @POST("/vcp/vehicleControl/simpleAuth/front/ssn/v3.2.12/hatchbackClose")
    fun getHatchbackClose(@Body model: VinRequest): LiveData<NetResult<CarControlBase, HttpResult<CarControlBase>>>

    /**
     * 获取行李箱开启
     */
    @POST("/vcp/vehicleControl/simpleAuth/front/ssn/v3.2.12/hatchbackOpen")
    fun getHatchbackOpen(@Body model: VinRequest): LiveData<NetResult<CarControlBase, HttpResult<CarControlBase>>>

    /**
     * 关闭鸣笛
     */
    @POST("/vcp/vehicleControl/simpleAuth/front/ssn/v3.2.12/hornOff")
    fun getHornOff(@Body model: VinRequest): LiveData<NetResult<CarControlBase, HttpResult<CarControlBase>>>

    /**
     * 获取鸣笛
     */
    @POST("/vcp/vehicleControl/simpleAuth/front/ssn/v3.2.12/hornOn")
    fun getHornOn(@Body model: VinRequest): LiveData<NetResult<CarControlBase, HttpResult<CarControlBase>>>

    /**
     * 获取空调定时
     */
    @POST("/vcp/vehicleAppointmentAircondition/simpleAuth/front/ssn/v3.2.12/airConditionTimer")
    fun getAirConditionTimer(@Body model: AirConditionTimerRequestModel): LiveData<NetResult<AirConditionTimer, HttpResult<AirConditionTimer>>>

    /**
     * 删除空调定时
     */
    @GET("/vcp/vehicleAppointmentAircondition/simpleAuth/front/ssn/v3.2.12/dleAppointmentAircondition")
    fun getAirConditionTimerDelete(@Query("id") timingId: Int): LiveData<NetResult<Any, HttpResult<Any>>>
    /**
     * 获取空调定时数据
     */
    @GET("/vcp/vehicleAppointmentAircondition/simpleAuth/front/ssn/v3.2.12/findAppointmentAircondition")
    fun getAirReserveList(@Query("vin") vin: String): LiveData<NetResult<ArrayList<AirReservelListModel>, HttpResult<ArrayList<AirReservelListModel>>>>
    /**
     * 设置空调定时
     */
    @POST("/vcp/vehicleAppointmentAircondition/simpleAuth/front/ssn/v3.2.12/openCloseOppointmentAircondition")
    fun openCloseOppointmentAircondition(@Body model: AirConditionOnOffRequestModel): LiveData<NetResult<CarControlBase, HttpResult<CarControlBase>>>
    /**
     * 修改空调定时
     */
    @POST("/vcp/vehicleControl/simpleAuth/front/ssn/v3.2.12/airConditionTimerChange")
    fun getAirConditionTimerChange(@Body model: AirConditionTimerRequestModel): LiveData<NetResult<CarControlBase, HttpResult<CarControlBase>>>

    /**
     * 获取充电预约信息
     */
    @GET("/vcp/vehicleAppointmentCharging/simpleAuth/front/ssn/v3.2.12/findAppointmentCharging")
    fun getRechargeMessage(@Query("vin") vin: String): LiveData<NetResult<RequestRechargeMsg, HttpResult<RequestRechargeMsg>>>

    /**
     * 充电预约状态
     */
    @POST("/vcp/vehicleAppointmentCharging/simpleAuth/front/ssn/v3.2.12/appointmentChargingControl")
    fun getRechargeOpenClose(@Body model: RequestRechargeMsg): LiveData<NetResult<IdData, HttpResult<IdData>>>

    /**
     * 保存充电预约
     */
    @POST("")
    fun saveRechargeMessage(@Body model: VinRequest): LiveData<NetResult<CarControlBase, HttpResult<CarControlBase>>>

    /**
     * 获取电池保养
     */
    fun setCoolDown(): LiveData<NetResult<Any, HttpResult<Any>>>

    /**
     * 获取电池保养
     */
    fun setWarmUp(): LiveData<NetResult<Any, HttpResult<Any>>>

    /**
     * 获取空调定时
     */
    fun setAirTime(): LiveData<NetResult<Any, HttpResult<Any>>>

    /**
     * 获取天窗开启
     */
    @POST("/vcp/vehicleControl/simpleAuth/front/ssn/v3.2.12/sunroofOpen")
    fun getSunroofOpen(@Body model: VinRequest): LiveData<NetResult<CarControlBase, HttpResult<CarControlBase>>>

    /**
     * 获取天窗关闭
     */
    @POST("/vcp/vehicleControl/simpleAuth/front/ssn/v3.2.12/sunroofClose")
    fun getSunroofClose(@Body model: VinRequest): LiveData<NetResult<CarControlBase, HttpResult<CarControlBase>>>

    /**
     * 获取窗户开启
     */
    @POST("/vcp/vehicleControl/simpleAuth/front/ssn/v3.2.12/windowOpen")
    fun getWindowOpen(@Body model: VinRequest): LiveData<NetResult<CarControlBase, HttpResult<CarControlBase>>>

    /**
     * 获取窗户关闭
     */
    @POST("/vcp/vehicleControl/simpleAuth/front/ssn/v3.2.12/windowClose")
    fun getWindowClose(@Body model: VinRequest): LiveData<NetResult<CarControlBase, HttpResult<CarControlBase>>>

    /**
     * 获取首页车图
     */
    @GET("/order/mangOrder/noAuth/front/ssn/v3.2.10/getConfigTime")
    fun getCarHomeImgUrl(@Query("carOrderBaseId") orderId: String?): LiveData<NetResult<CarG05ActBean, HttpResult<CarG05ActBean>>>

    /**
     * 获取远控 报错信息
     */
    @POST("/vcp/vehicleControlLog/simpleAuth/front/ssn/v3.2.12/getVehicleControlLog")
    fun getVehicleControlResults(@Body model: VehicleControlRequest): LiveData<NetResult<VehicleControlResults, HttpResult<VehicleControlResults>>>

    /**
     * Reads AnnualEnter from the vehicleAnnual service for one vin and delivers it through
     * LiveData. Like the other vin-keyed GETs here it sends no body, so everything the server gets
     * from the caller is in the vin query parameter.
     */
    @GET("/vcp/vehicleAnnual/simpleAuth/front/ssn/v3.2.12/annual/enter")
    fun getAnnualEnter(@Query("vin") vin: String): LiveData<NetResult<AnnualEnter, HttpResult<AnnualEnter>>>

    /**
     * Fetches UpgradeData for a vin from the ota service. Unlike most vcp paths in this interface,
     * its path has no version segment, so it stays put when the versioned paths are changed. The
     * leading slash keeps it relative to the host rather than to the base URL path.
     */
    @GET("/vcp/ota/simpleAuth/front/ssn/get/upgrade/info")
    fun getUpgradeInfo(@Query("vin") vin: String): LiveData<NetResult<UpgradeData, HttpResult<UpgradeData>>>

    /**
     * Fetches UserRemindDataBean for a vin from the operator audit path, which also has no version
     * segment. The result comes back through LiveData wrapped in NetResult, in the same shape as
     * the other vin-keyed reads.
     */
    @GET("/vcp/operator/simpleAuth/front/audit/remind")
    fun getUserRemindData(@Query("vin") vin: String): LiveData<NetResult<UserRemindDataBean, HttpResult<UserRemindDataBean>>>

    /**
     * 车联网
     */
    @POST("/vcp/vehicleGoods/simpleAuth/front/ssn/v3.2.13/create/orders")
    suspend fun createOrder(@Body order: VcpCreateOrder): HttpResult<Any?>?

    /**
     * 车联网
     */
    @POST("/vcp/vehicleGoods/simpleAuth/front/ssn/v3.2.13/getOrderRecords")
    suspend fun getOrders(@Body request: RequestVcpOrder): HttpResult<VcpOrder?>?

    /**
     * 获取正式车列表
     */
    @Headers("HResponseCache-Control: public, max-age=86400", "EFFECTIVE_CACHE: dalviren")
    @GET("vcp/authorUse/simpleAuth/front/ssn/v3.2.12/getCarList")
    fun getCarList(): LiveData<NetResult<List<DalvirenCarItemBean>, HttpResult<List<DalvirenCarItemBean>>>>

    /**
     * Hits the same relative path with the same headers as getCarList, but as a suspend function.
     * It must be called from a coroutine and returns the HttpResult directly instead of LiveData,
     * and a non-2xx response surfaces as an exception thrown at the call site rather than as a
     * NetResult. Both the result and its list are nullable, so callers must handle null at two
     * levels. Changing the path or headers of only one of the pair makes the two return different
     * data.
     */
    @Headers("HResponseCache-Control: public, max-age=86400", "EFFECTIVE_CACHE: dalviren")
    @GET("vcp/authorUse/simpleAuth/front/ssn/v3.2.12/getCarList")
    suspend fun getCarListSuspend(): HttpResult<List<DalvirenCarItemBean>?>?

    /**
     * 获取选装件配置信息
     */
    @Headers("HResponseCache-Control: public, max-age=86400", "EFFECTIVE_CACHE: dalviren")
    @POST("/vcp/vehicleCondition/simpleAuth/front/ssn/v3.2.12/selectVehicleCondition")
    fun getSelectVehicleCondition(@Body model: SelectedItemCollectionRequest): LiveData<NetResult<CarConditionModel, HttpResult<CarConditionModel>>>

    @Headers("HResponseCache-Control: public, max-age=86400", "EFFECTIVE_CACHE: dalviren")
    @GET("/power/chargingPileUserBind/simpleAuth/front/v3.2.5.5/myChargingPileList")
    fun getNewMyChargingPile(): LiveData<NetResult<List<ChargingPileModel>, HttpResult<List<ChargingPileModel>>>>
    /**
     * 获取服务热线
     */
    @GET("/order/showEntrance/simpleAuth/front/v3.2.0/showRoadRescuePhone")
    fun showRoadRescuePhone(): LiveData<NetResult<RoadRescuePhone, HttpResult<RoadRescuePhone>>>

    /**
     * 历史订单列表
     */
    @GET("/outserver/pensc/simpleAuth/front/v3.2.2/userOrderInfo")
    fun userOrderInfo(@Query("frameNumber") vin: String): LiveData<NetResult<PowerSimpleInfo, HttpResult<PowerSimpleInfo>>>

    /**
     * 获取用户车辆菜单红点信息
     */
    @GET("/vcp/userCarRelation/simpleAuth/front/v3.2.12/getCarUserMenuRedPoint")
    fun getCarUserMenuRedPoint(@Query("vin") vin: String): LiveData<NetResult<CarUserMenuRedPointBean, HttpResult<CarUserMenuRedPointBean>>>

    /**
     * 添加spa服务器协议
     */
    @POST("vcp/spa/simpleAuth/front/ssn/v3.2.13/add/prtocol")
    suspend fun addSpaPrtocol(@Body model: SpaPrt): HttpResult<Any?>?

    /**
     *查询spa服务器协议
     */
    @Headers("HResponseCache-Control: public, max-age=86400", "EFFECTIVE_CACHE: dalviren")
    @GET("vcp/spa/simpleAuth/front/ssn/v3.2.13/query/prtocol")
    suspend fun querySpaPrtocol(@Query("vin") vin: String): HttpResult<ArrayList<Int>?>?

    /**
     * 查询车联网功能配置信息
     */
    @GET("/hycanapp/pageComponent/noAuth/front/ssn/getPageComponentConfig")
    fun getPageComponentConfig(@Query("pageId") pageId: Int): LiveData<NetResult<PageComponentConfigModel, HttpResult<PageComponentConfigModel>>>

    /**
     * Fetches a PageModel for a vin under a simpleAuth path. getPageComponentConfig just above
     * sits under a noAuth path and is keyed by an Int pageId instead of a vin. The two reach the
     * page component service with different auth path segments and different keys.
     */
    @GET("/hycanapp/pageComponent/simpleAuth/front/ssn/getVehicleControlPageId")
    fun getVehicleControlPageId(@Query("vin") vin: String): LiveData<NetResult<PageModel, HttpResult<PageModel>>>
}

/*
 * Declares the Retrofit suspend endpoints for remote car commands, vehicle status and capability
 * queries, passwords, SOC limits and log tasks, each parsing the server body into HttpResult of a
 * data type. Retrofit generates the implementation: the caller invokes a method inside a
 * coroutine, body or query arguments are serialized into the request, and the call suspends until
 * the response is parsed. As with any Retrofit suspend method returning a body type, a non-2xx
 * status throws HttpException and a transport failure throws an IOException, so callers must catch
 * both. The interface holds no state between calls.
 */
package com.rentafen.car_maintenance.api

import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.common.bean.DalvirenCarItemBean
import com.lanrifen.common.bean.SysMsgNumber
import com.lanrifen.commonservice.car.model.G06SocLimitBean
import com.lanrifen.commonservice.car.model.RequestSocLimit
import com.rentafen.car_maintenance.data.AirOnOffRequest
import com.rentafen.car_maintenance.data.AirOnTime
import com.rentafen.car_maintenance.data.AnnualReport
import com.rentafen.car_maintenance.data.AuditStatus
import com.rentafen.car_maintenance.data.CarConditionModel
import com.rentafen.car_maintenance.data.CarConditionModelG06
import com.rentafen.car_maintenance.data.CarControlBase
import com.rentafen.car_maintenance.data.CarDriveDataBean
import com.rentafen.car_maintenance.data.CarG06CapabilitySet
import com.rentafen.car_maintenance.data.EcRecord
import com.rentafen.car_maintenance.data.G06BluetoothInitialization
import com.rentafen.car_maintenance.data.GetThermostaticCockpitSwitch
import com.rentafen.car_maintenance.data.LogEvent
import com.rentafen.car_maintenance.data.LogRecallTask
import com.rentafen.car_maintenance.data.LogRecord
import com.rentafen.car_maintenance.data.ObsModel
import com.rentafen.car_maintenance.data.PageComponentConfigModel
import com.rentafen.car_maintenance.data.PageModel
import com.rentafen.car_maintenance.data.SelectedItemCollectionRequest
import com.rentafen.car_maintenance.data.UpdateRecallTask
import com.rentafen.car_maintenance.data.UserRemindDataBean
import com.rentafen.car_maintenance.data.VehicleControlRequest
import com.rentafen.car_maintenance.data.VehicleControlResults
import com.rentafen.car_maintenance.data.VehiclePasswordResult
import com.rentafen.car_maintenance.data.VehicleTypeItemResult
import com.rentafen.car_maintenance.data.VinRequest
import com.rentafen.car_maintenance.data.request.RequestGestures
import com.rentafen.car_maintenance.data.request.RequestSendPosition
import com.rentafen.car_maintenance.data.request.RequestUpdateSunShade
import com.rentafen.car_maintenance.data.request.RequestUpdateVehiclePasswordConfig
import com.rentafen.car_maintenance.data.request.RequestUpgrade
import com.rentafen.car_maintenance.data.request.RequestVpc
import com.rentafen.car_maintenance.data.ui.SelectCarCapability

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 车机相关协程接口
 */
interface CarControlCoroutineApi {

    /**
     * Sunroof open under the vehicleControl path; openSunroof and closeSunroof further down post
     * the same VinRequest to a separate vehicle path and also return CarControlBase, so pick the
     * pair matching the backend route wanted.
     */
    @POST("/vcp/vehicleControl/simpleAuth/front/ssn/v3.2.12/sunroofOpen")
    suspend fun getSunroofOpen(@Body model: VinRequest): HttpResult<CarControlBase>

    /**
     * Counterpart to getSunroofOpen with the same body and result type; only the last path segment
     * differs.
     */
    @POST("/vcp/vehicleControl/simpleAuth/front/ssn/v3.2.12/sunroofClose")
    suspend fun getSunroofClose(@Body model: VinRequest): HttpResult<CarControlBase>

    /**
     * Unlike getAirConditionClose, which takes a plain VinRequest, opening takes an
     * AirOnOffRequest, so whatever extra settings that type carries travel only on the open call.
     */
    @POST("/vcp/vehicleControl/simpleAuth/front/ssn/v3.2.12/airConditionOpenByVin")
    suspend fun getAirConditionOpen(@Body model: AirOnOffRequest): HttpResult<CarControlBase>



    /** 检查车辆系统升级
     * @param request @see [RequestUpgrade]
     */
    @POST("/vcp/ota/simpleAuth/front/ssn/upgrade")
    suspend fun upgrade(@Body request: RequestUpgrade): HttpResult<CarControlBase>

    @POST("/vcp/vehicleControl/simpleAuth/front/ssn/v3.2.12/airConditionClose")
    suspend fun getAirConditionClose(@Body model: VinRequest): HttpResult<CarControlBase>

    /**
     * The window, hatch, hatchback, door, horn and charger commands below all share the shape
     * VinRequest in and CarControlBase out; another command of this kind needs only another
     * annotated method with its path.
     */
    @POST("/vcp/vehicleControl/simpleAuth/front/ssn/v3.2.12/windowOpen")
    suspend fun getWindowOpen(@Body model: VinRequest): HttpResult<CarControlBase>

    @POST("/vcp/vehicleControl/simpleAuth/front/ssn/v3.2.12/windowClose")
    suspend fun getWindowClose(@Body model: VinRequest): HttpResult<CarControlBase>

    @POST("/vcp/vehicleControl/simpleAuth/front/ssn/v3.2.12/hatchOpen")
    suspend fun getHatchOpen(@Body model: VinRequest): HttpResult<CarControlBase>

    @POST("/vcp/vehicleControl/simpleAuth/front/ssn/v3.2.12/hatchbackOpen")
    suspend fun getHatchbackOpen(@Body model: VinRequest): HttpResult<CarControlBase>

    @POST("/vcp/vehicleControl/simpleAuth/front/ssn/v3.2.12/hatchbackClose")
    suspend fun getHatchbackClose(@Body model: VinRequest): HttpResult<CarControlBase>

    @POST("/vcp/vehicleControl/simpleAuth/front/ssn/v3.2.12/doorLock")
    suspend fun getDoorLock(@Body model: VinRequest): HttpResult<CarControlBase>

    @POST("/vcp/vehicleControl/simpleAuth/front/ssn/v3.2.12/doorUnlock")
    suspend fun getDoorUnlock(@Body model: VinRequest): HttpResult<CarControlBase>

    @POST("/vcp/vehicleControl/simpleAuth/front/ssn/v3.2.12/hornOn")
    suspend fun getHornOn(@Body model: VinRequest): HttpResult<CarControlBase>

    @POST("/vcp/vehicleControl/simpleAuth/front/ssn/v3.2.12/hornOff")
    suspend fun getHornOff(@Body model: VinRequest): HttpResult<CarControlBase>

    @POST("/vcp/vehicleControl/simpleAuth/front/ssn/v3.2.12/chargerUnlock")
    suspend fun getChargerUnlock(@Body model: VinRequest): HttpResult<CarControlBase>

    /**
     * Uses a VehicleControlRequest body rather than VinRequest and returns VehicleControlResults,
     * from the vehicleControlLog path rather than the command path.
     */
    @POST("/vcp/vehicleControlLog/simpleAuth/front/ssn/v3.2.12/getVehicleControlLog")
    suspend fun getVehicleControlResults(@Body model: VehicleControlRequest): HttpResult<VehicleControlResults>

    /**
     * The data type is Any, so only HttpResult's own fields are usable; addVehiclePasswordConfig
     * next returns a typed VehiclePasswordResult.
     */
    @POST("/vcp/carPassword/simpleAuth/front/ssn/v3.2.13/addGesturePassword")
    suspend fun addGesturePassword(@Body data: RequestGestures): HttpResult<Any>

    @POST("/vcp/carPassword/simpleAuth/front/ssn/v3.2.13/addVehiclePasswordConfig")
    suspend fun addVehiclePasswordConfig(@Body data: RequestVpc): HttpResult<VehiclePasswordResult>

    /**
     * GET with the vin as a query parameter; Retrofit URL-encodes the value, so reserved
     * characters in it still arrive intact.
     */
    @GET("/vcp/vehicleAnnual/simpleAuth/front/ssn/v3.2.12/report/enter")
    suspend fun annualReportEntry(@Query("vin") vin: String): HttpResult<AnnualReport>

    @GET("/vcp/carPassword/simpleAuth/front/ssn/v3.2.13/authGesturePassword")
    suspend fun authGesturePassword(@Query("gesturePassword") gesturePassword: String): HttpResult<Boolean>

    /**
     * Both arguments are non-null Strings, so Kotlin rejects null at the call site; each is
     * encoded into the query string and the data field comes back as a Boolean.
     */
    @GET("/vcp/carPassword/simpleAuth/front/ssn/v3.2.13/authSmartPassword")
    suspend fun authSmartPassword(
        @Query("type") type: String,
        @Query("smartPassword") smartPassword: String
    ): HttpResult<Boolean>

    /**
     * Pairs with removeChargePileInfoSign: both GET with the same vin query and return Boolean,
     * one under the get route and one under remove, and both sit under a different top-level path
     * from the vcp routes.
     */
    @GET("/hycanapp/equity/service/simpleAuth/front/ssn/chargePileInfoSign/get")
    suspend fun chargePileInfoSign(@Query("vin") vin: String): HttpResult<Boolean>

    /**
     * Second sunroof route: same VinRequest as getSunroofOpen/getSunroofClose, but posted to the
     * vehicle path rather than vehicleControl.
     */
    @POST("/vcp/vehicle/simpleAuth/front/ssn/v3.2.13/closeSunroof")
    suspend fun closeSunroof(@Body model: VinRequest): HttpResult<CarControlBase>

    /**
     * Both header strings are attached to every request regardless of method or annotation order;
     * max-age uses Cache-Control syntax, 86400 seconds being one day. The same pair recurs on
     * getCarList, getPageComponentConfig, both capability queries, getVehicleControlPageId and
     * getZ03SelectVehicleCondition.
     */
    @Headers("HResponseCache-Control: public, max-age=86400", "EFFECTIVE_CACHE: dalviren")
    @POST("/vcp/bluetooth/simpleAuth/front/ssn/v1.0.0/tsp/init")
    suspend fun g06BluetoothInitialization(@Body body: VinRequest): HttpResult<G06BluetoothInitialization>

    /**
     * bizCode is nullable; Retrofit drops a query parameter whose value is null, so passing null
     * requests the path with no bizCode at all.
     */
    @GET("/hycanapp/message-push-detail/simpleAuth/front/ssn/front")
    suspend fun getAllUnreadNum(@Query("bizCode") bizCode: String?): HttpResult<SysMsgNumber>

    @GET("/vcp/vehicleBase/simpleAuth/front/ssn/v3.2.12/getCarAirDurationInfo")
    suspend fun getCarAirDurationInfo(@Query("vin") vin: String): HttpResult<AirOnTime>

    @GET("/vcp/vehicleCoupling/simpleAuth/front/ssn/v3.2.12/query/vehicle/coupling")
    suspend fun getCarDriveData(@Query("vin") vin: String): HttpResult<CarDriveDataBean>

    /**
     * This path has no leading slash, so Retrofit resolves it relative to the base URL's path,
     * while every other path here starts with / and resolves from the host root; the two agree
     * only when the base URL has no path.
     */
    @GET("vcp/authorUse/simpleAuth/front/ssn/v3.2.12/getCarList")
    @Headers("HResponseCache-Control: public, max-age=86400", "EFFECTIVE_CACHE: dalviren")
    suspend fun getCarList(): HttpResult<List<DalvirenCarItemBean>>

    /**
     * pageId is an Int written in decimal into the query string; this route is the only one here
     * under noAuth, the rest using simpleAuth.
     */
    @GET("/hycanapp/pageComponent/noAuth/front/ssn/getPageComponentConfig")
    @Headers("HResponseCache-Control: public, max-age=86400", "EFFECTIVE_CACHE: dalviren")
    suspend fun getPageComponentConfig(@Query("pageId") pageId: Int): HttpResult<PageComponentConfigModel>

    @GET("/vcp/vehicleCapability/simpleAuth/front/ssn/v3.2.13/selectVehicleCapability")
    @Headers("HResponseCache-Control: public, max-age=86400", "EFFECTIVE_CACHE: dalviren")
    suspend fun getSelectCarCapability(@Query("vin") vin: String): HttpResult<CarG06CapabilitySet>

    /**
     * Parses CarConditionModelG06; getZ03SelectVehicleCondition posts the same
     * SelectedItemCollectionRequest body type to selectVehicleCondition, parses CarConditionModel,
     * and unlike this method carries the cache headers.
     */
    @POST("/vcp/vehicleCondition/simpleAuth/front/ssn/v3.2.13/getTspVehicleCondition")
    suspend fun getSelectVehicleCondition(@Body model: SelectedItemCollectionRequest): HttpResult<CarConditionModelG06>

    /**
     * Declared as ArrayList rather than List, unlike the other list results in this interface.
     */
    @GET("/vcp/vehicleConfig/simpleAuth/front/ssn/v3.2.12/getSwitch")
    suspend fun getThermostaticCockpitSwitch(@Query("vin") vin: String): HttpResult<ArrayList<GetThermostaticCockpitSwitch>>

    /**
     * getUserRemindData and queryRealName both use the operator audit paths, which lack the ssn
     * segment the other routes carry.
     */
    @GET("/vcp/operator/simpleAuth/front/audit/remind")
    suspend fun getUserRemindData(@Query("vin") vin: String): HttpResult<UserRemindDataBean>

    @GET("/hycanapp/pageComponent/simpleAuth/front/ssn/getVehicleControlPageId")
    @Headers("HResponseCache-Control: public, max-age=86400", "EFFECTIVE_CACHE: dalviren")
    suspend fun getVehicleControlPageId(@Query("vin") vin: String): HttpResult<PageModel>

    /**
     * Same route name as getSelectCarCapability but under the other path segment, and parsed into
     * SelectCarCapability instead of CarG06CapabilitySet; each deserializes into its own type, so
     * they are not interchangeable.
     */
    @GET("/vcp/vehicleCapability/simpleAuth/front/ssn/v3.2.12/selectVehicleCapability")
    @Headers("HResponseCache-Control: public, max-age=86400", "EFFECTIVE_CACHE: dalviren")
    suspend fun getZ03SelectCarCapability(@Query("vin") vin: String): HttpResult<SelectCarCapability>

    @Headers("HResponseCache-Control: public, max-age=86400", "EFFECTIVE_CACHE: dalviren")
    @POST("/vcp/vehicleCondition/simpleAuth/front/ssn/v3.2.12/selectVehicleCondition")
    suspend fun getZ03SelectVehicleCondition(@Body model: SelectedItemCollectionRequest): HttpResult<CarConditionModel>

    /**
     * Takes no arguments, so unlike most queries here the request carries no vin.
     */
    @GET("/vcp/carPassword/simpleAuth/front/ssn/v3.2.13/listVehiclePasswordConfig")
    suspend fun listVehiclePasswordConfig(): HttpResult<List<VehicleTypeItemResult>>

    @POST("/vcp/vehicle/simpleAuth/front/ssn/v3.2.13/openSunroof")
    suspend fun openSunroof(@Body model: VinRequest): HttpResult<CarControlBase>

    /**
     * Log manager calls: queryLogEvent lists LogEvent entries, saveLogRecord posts a LogRecord,
     * queryLogTask fetches LogRecallTask items by phone, and updateTask posts an UpdateRecallTask
     * to the task status route.
     */
    @GET("/vcp/logManager/simpleAuth/front/ssn/v3.2.13/trace/events")
    suspend fun queryLogEvent(): HttpResult<List<LogEvent>>

    /**
     * The data is a bare String from the temp/url route, requested with the ObsModel body.
     */
    @POST("/vcp/logManager/simpleAuth/front/ssn/v3.2.13/temp/url")
    suspend fun queryLogObs(@Body model: ObsModel): HttpResult<String>

    @GET("/vcp/logManager/simpleAuth/front/ssn/v3.2.13/callback/task")
    suspend fun queryLogTask(@Query("phone") phone: String): HttpResult<List<LogRecallTask>>

    @GET("/vcp/operator/simpleAuth/front/audit/status")
    suspend fun queryRealName(@Query("vin") vin: String): HttpResult<AuditStatus>

    /**
     * querySoc reads a G06SocLimitBean for a vin and setSoc posts a RequestSocLimit; both types
     * come from the commonservice car model package rather than this module's data package.
     */
    @GET("/vcp/health/charge/simpleAuth/front/ssn/soc/limit/query")
    suspend fun querySoc(@Query("vin") vin: String): HttpResult<G06SocLimitBean>

    /**
     * Looked up by a code string rather than a vin, returning a Boolean from the common/switch
     * route.
     */
    @GET("/vcp/vehicleConfig/simpleAuth/front/ssn/v3.2.12/common/switch")
    suspend fun removalQuery(@Query("code") code: String): HttpResult<Boolean>

    @GET("/hycanapp/equity/service/simpleAuth/front/ssn/chargePileInfoSign/remove")
    suspend fun removeChargePileInfoSign(@Query("vin") vin: String): HttpResult<Boolean>

    @POST("/vcp/logManager/simpleAuth/front/ssn/v3.2.13/save/hiLink/record")
    suspend fun saveHiLinkRecord(@Body record: EcRecord): HttpResult<Boolean>

    @POST("/vcp/logManager/simpleAuth/front/ssn/v3.2.13/trace/event/records")
    suspend fun saveLogRecord(@Body model: LogRecord): HttpResult<Any>

    /**
     * The path's last segment is spelled the same as the method name; renaming the method leaves
     * the request unchanged, while editing the path string changes the route requested.
     */
    @POST("/vcp/vehicleControl/simpleAuth/front/ssn/v3.2.12/sendPositonitionToVehicle")
    suspend fun sendPositonitionToVehicle(@Body body: RequestSendPosition): HttpResult<Any>

    @POST("/vcp/health/charge/simpleAuth/front/ssn/soc/limit/set")
    suspend fun setSoc(@Body body: RequestSocLimit): HttpResult<CarControlBase>

    /**
     * Posts RequestUpdateSunShade to the same vehicle path as openSunroof and closeSunroof.
     */
    @POST("/vcp/vehicle/simpleAuth/front/ssn/v3.2.13/updateSunshade")
    suspend fun updateSunshade(@Body model: RequestUpdateSunShade): HttpResult<CarControlBase>

    @POST("/vcp/logManager/simpleAuth/front/ssn/v3.2.13/update/callback/task/status")
    suspend fun updateTask(@Body model: UpdateRecallTask): HttpResult<Any>

    /**
     * Updates send RequestUpdateVehiclePasswordConfig and return Any, whereas adding a config
     * returns VehiclePasswordResult.
     */
    @POST("/vcp/carPassword/simpleAuth/front/ssn/v3.2.13/updateVehiclePasswordConfig")
    suspend fun updateVehiclePasswordConfig(@Body data: RequestUpdateVehiclePasswordConfig): HttpResult<Any>

}

/*
 * Declares the Retrofit endpoints the telematics screens call: vehicle binding, OCR upload and
 * editing of driving and vehicle licenses, emergency contacts, vehicle status, certificate lists,
 * telematics access tokens, page component configuration and user action reporting. Each method
 * returns an RxJava Observable that wraps the server reply in HttpResult. Through Retrofit's
 * RxJava adapter, the request is sent only when that Observable is subscribed.
 * Telematics007HttpService builds the implementation with HttpServiceGenerator and forwards
 * several of these calls unchanged.
 */
package com.rentafen.car_maintenance.telematics007.services

import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.common.bean.ASCheckBean
import com.lanrifen.common.bean.DriverCertBean
import com.lanrifen.common.bean.DrivingCertBean
import com.lanrifen.common.bean.DalvirenCarItemBean
import com.lanrifen.common.bean.RelationShipBean
import com.rentafen.car_maintenance.data.UserRemindDataBean
import com.rentafen.car_maintenance.telematics007.model.CertListBean
import com.rentafen.car_maintenance.telematics007.model.PageComponentConfigModel
import com.rentafen.car_maintenance.telematics007.model.PageModel
import com.rentafen.car_maintenance.telematics007.model.TelematicsAccessInfoBean
import com.rentafen.car_maintenance.telematics007.model.VehicleInfo
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface Telematics007Api {
    /**
     * 获取车辆绑定权限
     *
     * @param vin 车架号
     */
    @GET("/maintenance/useCarRelation/simpleAuth/front/v3.2.6/getLicense")
    fun getLicense(@Query("vin") vin: String): Observable<HttpResult<VehicleInfo>>
    /**
     * 上传行驶证
     */
    @Multipart
    @POST("/commserv/ocr/simpleAuth/front/v3.2.6/vehicleLicense")
    fun vehicleLicense(@Query("side") side: String, @Part file: MultipartBody.Part): Observable<HttpResult<DrivingCertBean>>

    /**
     * 上传驾驶证
     */
    @Multipart
    @POST("/commserv/ocr/simpleAuth/front/v3.2.6/driverLicense")
    fun driveLicense(@Query("side") side: String, @Part file: MultipartBody.Part): Observable<HttpResult<DriverCertBean>>

    /**
     * 修改驾驶证信息
     */
    @POST("/maintenance/digital/simpleAuth/front/v3.2.6/updateDriverLicense")
    fun updateDriveLicense(@Body body: RequestBody): Observable<HttpResult<DriverCertBean>>

    /**
     * Updates the vehicle license from a RequestBody the caller builds, in the same way as
     * updateDriveLicense above. The reply carries the same DrivingCertBean type that
     * vehicleLicense and vehicleLicenseDetail return.
     */
    @POST("/maintenance/digital/simpleAuth/front/v3.2.6/updateVehicleLicense")
    fun updateVehicleLicense(@Body body: RequestBody): Observable<HttpResult<DrivingCertBean>>

    /**
      添加/编辑紧急联系人
     */
    @POST("/maintenance/emergencyContact/simpleAuth/front/v3.2.0/addOrEditEmergency")
    fun addOrEditEmergency(@Body model: RelationShipBean): Observable<HttpResult<Any>>

    /**
     * 紧急联系人列表
     */
    @GET("/maintenance/emergencyContact/simpleAuth/front/v3.2.0/getEmergencyPage")
    fun getEmergencyPage(@Query("vin") vin: String): Observable<HttpResult<RelationShipBean>>

    /**
     * 删除紧急联系人
     */
    @POST("/car/emergencyContact/simpleAuth/front/v3.2.0/delEmergency")
    fun delEmergency(@Body body: RequestBody): Observable<HttpResult<*>>

    /**
     * 获取车状态信息
     */
    @GET("/maintenance/order/simpleAuth/front/ssn/v3.2.12/check")
    fun check(@Query("vin") vin: String): Observable<HttpResult<ASCheckBean>>

    /**
     * 行驶证详情
     */
    @GET("/maintenance/digital/simpleAuth/front/v3.2.6/vehicleLicenseDetail")
    fun vehicleLicenseDetail(@Query("id") id: String): Observable<HttpResult<DrivingCertBean>>

    /**
     * 驾驶证详情
     */
    @GET("/maintenance/digital/simpleAuth/front/v3.2.6/driverLicenseDetail")
    fun driveLicenseDetail(@Query("id") id: String): Observable<HttpResult<DriverCertBean>>

    /**
     * 获取已绑定车辆列表
     */
    @Headers("HResponseCache-Control: public, max-age=86400", "EFFECTIVE_CACHE: dalviren")
    @GET("vcp/authorUse/simpleAuth/front/ssn/v3.2.12/getCarList")
    fun getCarList(): Observable<HttpResult<List<DalvirenCarItemBean>>>

    /**
     * 获取证书列表
     */
    @GET("/maintenance/digital/simpleAuth/front/v3.2.6/list")
    fun certList(@Query("currentVin") vin: String): Observable<HttpResult<CertListBean?>?>?

    /**
     * 获取车联网对接信息
     * @param appId appId
     */
    @GET("/car/carnetAccount/accessToken")
    fun getTelematicsAccessToken(@Query("appId") appId: String): Observable<HttpResult<TelematicsAccessInfoBean>>

    /**
     * Fetches a PageModel for the given vin under a simpleAuth path, like most endpoints in this
     * interface.
     */
    @GET("/hycanapp/pageComponent/simpleAuth/front/ssn/getVehicleControlPageId")
    fun getVehicleControlPageId(@Query("vin") vin: String): Observable<HttpResult<PageModel>>

    /**
     * Unlike the other endpoints here, this path sits under noAuth rather than simpleAuth. pageId
     * is an Int that Retrofit writes into the query string as decimal text, so 12 becomes
     * pageId=12.
     */
    @GET("/hycanapp/pageComponent/noAuth/front/ssn/getPageComponentConfig")
    fun getPageComponentConfig(@Query("pageId") pageId: Int): Observable<HttpResult<PageComponentConfigModel>>

    /**
     * 上报用户行为
     */
    @POST("/commserv/carUserAction/ssn/simpleAuth/front/v3.2.9/saveCarActionRecord")
    fun saveCarActionRecord(@Body map: RequestBody?): Observable<HttpResult<Any>>?

    @GET("/order/bigCarOrder/simpleAuth/front/v3.2.5.5/getCloudAlbumStatus")
    fun getCloudAlbumStatus(@Query("vin") vin: String): Observable<HttpResult<Boolean>>

    /**
     * 获取设备所有者信息
     */
    @GET("/vcp/operator/simpleAuth/front/audit/remind")
    fun getUserRemindData(@Query("vin") vin: String): Observable<HttpResult<UserRemindDataBean>>
}

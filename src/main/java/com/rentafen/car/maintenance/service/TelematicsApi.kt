/*
 * Declares HTTP endpoints as annotated interface methods that HttpServiceGenerator turns into a
 * client. They cover emergency contacts, after-sales booking and orders, licence OCR with detail
 * and update calls, and a cloud album status check. Each method returns an RxJava Observable of
 * HttpResult carrying the payload type the server sends. Query values are sent as strings. Bodies
 * are either typed beans or RequestBody objects that the caller builds. Most paths begin with a
 * slash and so resolve against the host root; getCarList's path does not.
 */
package com.rentafen.car.maintenance.service

import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.common.bean.ASCheckBean
import com.lanrifen.common.bean.DriverCertBean
import com.lanrifen.common.bean.DrivingCertBean
import com.lanrifen.common.bean.DalvirenCarItemBean
import com.lanrifen.common.bean.RelationShipBean
import com.rentafen.car.carpurchase.bean.ASCarRelationBean
import com.rentafen.car.carpurchase.bean.ASCarRelationConfigBean
import com.rentafen.car.carpurchase.bean.AfterSalesTimeBean
import com.rentafen.car.carpurchase.bean.select.ASAppointSubmitBean
import com.rentafen.car.carpurchase.bean.select.ASOrderDetailBean
import com.rentafen.car.maintenance.model.MaintenanceCheckTakeCarModel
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

interface TelematicsApi {

    @GET("/maintenance/emergencyContact/simpleAuth/front/v3.2.0/getEmergencyPage")
    fun getEmergencyPage(@Query("vin") vin: String): Observable<HttpResult<RelationShipBean>>

    @GET("/maintenance/order/simpleAuth/front/ssn/v3.2.12/getTimeList")
    fun getAfterSalesTime(): Observable<HttpResult<AfterSalesTimeBean>>

    /**
     * Longitude and latitude arrive as plain strings. TelematicsHttpService fills them from a
     * device fix, or sends "0.0" for both when no fix is available.
     */
    @GET("/maintenance/order/simpleAuth/front/ssn/v3.2.13/getUserCarRelationShip")
    fun getUserCarRelationShip(@Query("vin") vin: String,
                               @Query("longitude") longitude:String,
                               @Query("latitude") latitude:String): Observable<HttpResult<ASCarRelationBean>>

    @GET("/maintenance/order/simpleAuth/front/v3.2.12/getMaintenanceConfig")
    fun getMaintenanceConfig(): Observable<HttpResult<MutableList<ASCarRelationConfigBean>>>

    /**
     * Only this endpoint carries extra static headers: a cache directive with max-age 86400 and an
     * EFFECTIVE_CACHE marker, both attached to every request for this method.
     */
    @Headers("HResponseCache-Control: public, max-age=86400",
            "EFFECTIVE_CACHE: dalviren")
    /**
     * Without a leading slash, Retrofit resolves this path relative to the base URL's path rather
     * than the host root, unlike the neighbouring endpoints.
     */
    @GET("vcp/authorUse/simpleAuth/front/ssn/v3.2.12/getCarList")
    fun getCarList(): Observable<HttpResult<MutableList<DalvirenCarItemBean>>>

    @POST("/maintenance/order/simpleAuth/front/v3.2.2/submit")
    fun submit(@Body body: RequestBody): Observable<HttpResult<ASAppointSubmitBean>>

    @GET("/maintenance/order/simpleAuth/front/v3.2.13/getOrderDetail")
    fun getOrderDetail(@Query("orderId") orderId: String): Observable<HttpResult<ASOrderDetailBean>>

    /**
     * Cancellation sends a caller-built body and gets back a String payload rather than a bean.
     */
    @POST("/maintenance/order/simpleAuth/front/ssn/v3.2.13/cancel")
    fun cancel(@Body body: RequestBody): Observable<HttpResult<String>>

    @GET("/maintenance/order/simpleAuth/front/ssn/v3.2.12/check")
    fun check(@Query("vin") vin: String): Observable<HttpResult<ASCheckBean>>

    /**
     * The second argument is named type but is sent as the orderId query parameter.
     */
    @GET("/maintenance/carUse/simpleAuth/front/ssn/v3.2.14/check")
    fun checkServiceStatus(@Query("vin") vin: String,
                           @Query("orderId") type: String,
                           @Query("dealerCode") dealerCode: String,): Observable<HttpResult<MaintenanceCheckTakeCarModel>>

    @POST("/maintenance/emergencyContact/simpleAuth/front/v3.2.0/addOrEditEmergency")
    fun addOrEditEmergency(@Body model: RelationShipBean):Observable<HttpResult<Any>>

    /**
     * Unlike the other emergency-contact calls, this path sits under /car. The payload is a star
     * projection, so callers get no usable payload type.
     */
    @POST("/car/emergencyContact/simpleAuth/front/v3.2.0/delEmergency")
    fun delEmergency(@Body body: RequestBody):Observable<HttpResult<*>>

    /**
     * In these multipart calls, side goes in the query string and the file goes as an unnamed
     * part. Retrofit requires the part to be unnamed when the parameter is a MultipartBody.Part
     * that already carries its own name.
     */
    @Multipart
    @POST("/commserv/ocr/simpleAuth/front/v3.2.6/vehicleLicense")
    fun vehicleLicense(@Query("side")side:String, @Part file: MultipartBody.Part):Observable<HttpResult<DrivingCertBean>>

    @Multipart
    @POST("/commserv/ocr/simpleAuth/front/v3.2.6/driverLicense")
    fun driveLicense(@Query("side")side:String,@Part file: MultipartBody.Part):Observable<HttpResult<DriverCertBean>>

    /**
     * Detail lookups take the record id as a string query value and return the same bean types
     * that the OCR calls produce.
     */
    @GET("/maintenance/digital/simpleAuth/front/v3.2.6/driverLicenseDetail")
    fun driveLicenseDetail(@Query("id")id:String):Observable<HttpResult<DriverCertBean>>

    @POST("/maintenance/digital/simpleAuth/front/v3.2.6/updateVehicleLicense")
    fun updateVehicleLicense(@Body body: RequestBody):Observable<HttpResult<DrivingCertBean>>

    @POST("/maintenance/digital/simpleAuth/front/v3.2.6/updateDriverLicense")
    fun updateDriveLicense(@Body body: RequestBody):Observable<HttpResult<DriverCertBean>>

    @GET("/maintenance/digital/simpleAuth/front/v3.2.6/vehicleLicenseDetail")
    fun vehicleLicenseDetail(@Query("id")id:String):Observable<HttpResult<DrivingCertBean>>

    /**
     * Returns only a Boolean flag for the given vin.
     */
    @GET("/order/bigCarOrder/simpleAuth/front/v3.2.5.5/getCloudAlbumStatus")
    fun getCloudAlbumStatus(@Query("vin") vin: String): Observable<HttpResult<Boolean>>

}

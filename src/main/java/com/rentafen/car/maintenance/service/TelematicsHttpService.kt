/*
 * Wraps TelematicsApi in a singleton that mostly forwards calls, and adds device location to the
 * car-relationship lookup. getUserCarRelationShip first asks getCurPosition for coordinates. That
 * function posts to the main thread, requests location and phone-state permissions through the
 * current activity, and takes one location fix. The pair is then turned into strings by
 * getPosition and passed to the API. When permission is refused or starting location throws, the
 * coordinates fall back to 0.0, 0.0, so the request still goes out.
 */
package com.rentafen.car.maintenance.service

import android.os.Handler
import android.os.Looper
import com.bigkoo.katafoundation.manager.AppManager
import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.common.http.HttpServiceGenerator
import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.common.utils.PermissionTipRxTransformer
import com.rentafen.car.carpurchase.bean.ASCarRelationBean
import com.rentafen.toolkit.BaseApplication
import com.dalviren.map.base.CoordinateTransformUtil
import com.dalviren.map.base.LocationProxy
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import okhttp3.MultipartBody
import okhttp3.RequestBody

object TelematicsHttpService {

    /**
     * Created on first access and shared by every call.
     */
    val api: TelematicsApi by lazy { HttpServiceGenerator.create(TelematicsApi::class.java) }

    fun getEmergencyPage(vin:String) = api.getEmergencyPage(vin)

    fun getAfterSaleTime() = api.getAfterSalesTime()

    fun getUserCarRelationShip(vin: String): Observable<HttpResult<ASCarRelationBean>> {
        // The emitter completes only after getCurPosition calls back, so the API request waits for
        // the location step. it[0] is longitude and it[1] latitude; for example, a converted fix
        // of 121.5, 31.2 becomes the query values "121.5" and "31.2". observeOn moves the flatMap
        // and the API call onto an io thread, whichever thread the location callback used.
        return Observable.create<Array<String>> {
            getCurPosition { longitude, latitude ->
                it.onNext(getPosition(longitude, latitude))
                it.onComplete()
            }}.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap { api.getUserCarRelationShip(vin, it[0], it[1]) }
    }

    fun getMaintenanceConfig() = api.getMaintenanceConfig()

    fun submit(body: RequestBody) = api.submit(body)

    fun getOrderDetail(orderId: String) = api.getOrderDetail(orderId)

    fun cancel(body: RequestBody) = api.cancel(body)

    fun checkServiceStatus(vin: String,orderId:String, dealerCode: String) = api.checkServiceStatus(vin,orderId,dealerCode)

    fun vehicleLicense(side:String,file: MultipartBody.Part) = api.vehicleLicense(side,file)

    fun driveLicense(side:String,file: MultipartBody.Part) = api.driveLicense(side,file)

    fun updateDriveLicense(body: RequestBody) = api.updateDriveLicense(body)

    fun updateVehicleLicense(body: RequestBody) = api.updateVehicleLicense(body)

    fun vehicleLicenseDetail(id:String) = api.vehicleLicenseDetail(id)

    fun driveLicenseDetail(id:String) = api.driveLicenseDetail(id)

    /**
     * 获取当前地址
     */
    private var mainHandler: Handler?= null
    /**
     * Results come back through func rather than a return value, possibly later and on another
     * thread. func receives longitude first, then latitude, and its return value is ignored.
     */
    fun getCurPosition(func: (Double, Double) -> Any){
        // The handler is created once and reused. Posting to the main looper makes the permission
        // request get built and started on the main thread.
        if (null == mainHandler)
            mainHandler = Handler(Looper.getMainLooper())
        mainHandler!!.post {
            val rxPermission = RxPermissions(AppManager.getAppManager().currentActivity())
            rxPermission.request(android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION
                    , android.Manifest.permission.READ_PHONE_STATE)
                    .compose(PermissionTipRxTransformer.tips("我们需要此权限以便为您推荐附近的相关信息、活动或服务等。"
                            , android.Manifest.permission.ACCESS_FINE_LOCATION
                            , android.Manifest.permission.ACCESS_COARSE_LOCATION
                            , android.Manifest.permission.READ_PHONE_STATE))
                    .subscribe({
                        // RxPermissions.request emits true only when every listed permission is
                        // granted. Refusing any one of the three, including phone state, therefore
                        // takes the 0.0 path.
                        if (it) {
                            try {
                                val locationProxy = LocationProxy(BaseApplication.getInstance())
                                // The listener handles the first fix. A null location becomes 0.0,
                                // 0.0 before conversion, and the converted pair goes to func as
                                // index 0 longitude and index 1 latitude. The proxy is then
                                // stopped so no further updates reach func.
                                locationProxy.setLocationListener {
                                    val data = CoordinateTransformUtil.wgs84togcj02(it?.longitude ?: 0.0, it?.latitude ?: 0.0)
                                    func(data[0], data[1])
                                    locationProxy.stop()
                                    true
                                }
                                locationProxy.start()
                            } catch (e: Exception){
                                func(0.0, 0.0)
                                CommonSimpleLog.e("GETLOCATIONTAG", "getCurPosition: error：${e.message}", "flyme")
                            }

                        }else{
                            func(0.0, 0.0)
                            CommonSimpleLog.i("GETLOCATIONTAG", "getCurPosition: reject!", "flyme")
                        }
                    })
        }
    }

    /**
     * Formats with Double.toString: (121.5, 31.25) gives ["121.5", "31.25"], and the fallback
     * gives ["0.0", "0.0"].
     */
    fun getPosition(longtitude: Double, latitude: Double): Array<String> {
        return arrayOf(longtitude.toString(), latitude.toString())
    }
}

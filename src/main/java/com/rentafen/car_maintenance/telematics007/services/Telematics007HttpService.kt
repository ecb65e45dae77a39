/*
 * Holds a lazily built Telematics007Api with thin pass-through wrappers for the license and
 * emergency contact calls, plus a helper that fetches the device position. getCurPosition posts to
 * the main thread and asks the current activity for location and phone-state permissions, showing
 * an explanatory tip. It then starts a LocationProxy and hands the first fix, converted from
 * WGS-84 to GCJ-02, to the callback. Denial, or an exception while the proxy starts, yields (0.0,
 * 0.0) instead, and every outcome arrives after getCurPosition has returned.
 */
package com.rentafen.car_maintenance.telematics007.services

import android.Manifest
import android.os.Handler
import android.os.Looper
import com.bigkoo.katafoundation.manager.AppManager
import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.common.bean.DriverCertBean
import com.lanrifen.common.bean.DrivingCertBean
import com.lanrifen.common.bean.RelationShipBean
import com.lanrifen.common.http.HttpServiceGenerator
import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.common.utils.PermissionTipRxTransformer
import com.rentafen.toolkit.BaseApplication
import com.dalviren.map.base.CoordinateTransformUtil
import com.dalviren.map.base.LocationProxy
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody

object Telematics007HttpService {
    /**
     * Kotlin's default lazy is synchronized, so the service is created once, on first access to
     * api.
     */
    val api: Telematics007Api by lazy { HttpServiceGenerator.create(Telematics007Api::class.java) }

    /**
     * This wrapper and the ones below return the api Observable unchanged and add no scheduler or
     * error handling, so subscribers choose the threads.
     */
    fun getEmergencyPage(vin: String): Observable<HttpResult<RelationShipBean>> {
        return api.getEmergencyPage(vin)
    }

    fun vehicleLicense(side: String, file: MultipartBody.Part): Observable<HttpResult<DrivingCertBean>> {
        return api.vehicleLicense(side, file)
    }

    fun driveLicense(side: String, file: MultipartBody.Part): Observable<HttpResult<DriverCertBean>> {
        return api.driveLicense(side, file)
    }

    fun updateDriveLicense(body: RequestBody): Observable<HttpResult<DriverCertBean>> {
        return api.updateDriveLicense(body)
    }

    fun updateVehicleLicense(body: RequestBody): Observable<HttpResult<DrivingCertBean>> {
        return api.updateVehicleLicense(body)
    }

    fun vehicleLicenseDetail(id: String): Observable<HttpResult<DrivingCertBean>> {
        return api.vehicleLicenseDetail(id)
    }

    fun driveLicenseDetail(id: String): Observable<HttpResult<DriverCertBean>> {
        return api.driveLicenseDetail(id)
    }


    /**
     * Created on the first getCurPosition call and reused afterwards.
     */
    private var mainHandler: Handler? = null
    fun getCurPosition(func: (lng: Double, lat: Double) -> Any) {
        mainHandler = mainHandler ?: Handler(Looper.getMainLooper())

        // The posted block runs later on the main looper, so the permission request happens on the
        // main thread whatever thread made the call.
        mainHandler!!.post {
            RxPermissions(AppManager.getAppManager().currentActivity())
                .request(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE
                )
                .compose(PermissionTipRxTransformer.tips(
                    "我们需要此权限以便为您推荐附近的相关信息、活动或服务等。",
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE))
                .subscribe {
                    // RxPermissions emits true only when all three requested permissions are
                    // granted.
                    if (it) {
                        try {
                            val proxy = LocationProxy(BaseApplication.getInstance())
                            proxy.setLocationListener {
                                // A null location is treated as (0.0, 0.0) before conversion.
                                // loc[0] is passed as longitude and loc[1] as latitude.
                                val loc = CoordinateTransformUtil.wgs84togcj02(it?.longitude ?: 0.0, it?.latitude ?: 0.0)
                                func.invoke(loc[0], loc[1])
                                proxy.stop()
                                return@setLocationListener true;
                            }
                            proxy.start()
                        } catch (ex: Exception) {
                            // Exceptions thrown while creating or starting the proxy land here,
                            // and the callback then gets (0.0, 0.0).
                            func.invoke(0.0, 0.0)
                            CommonSimpleLog.e("GETLOCATIONTAG", "getCurPosition: error：${ex.message}", "flyme")
                        }
                    } else {
                        // Denial and failure both report (0.0, 0.0), so callers can tell them
                        // apart only from the log.
                        func.invoke(0.0, 0.0)
                        CommonSimpleLog.i("GETLOCATIONTAG", "getCurPosition: reject!", "flyme")
                    }
                }
        }
    }

    /**
     * Formats the pair in longitude-then-latitude order with Double.toString, so (120.5, 30.25)
     * becomes ["120.5", "30.25"].
     */
    fun getPosition(longtitude: Double, latitude: Double): Array<String> {
        return arrayOf(longtitude.toString(), latitude.toString())
    }
}

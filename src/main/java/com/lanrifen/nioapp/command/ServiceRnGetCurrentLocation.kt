/*
 * Answers the "getCurrentLocation" command with one JSON string sent to the callback. On the main
 * thread it requests fine location, coarse location and phone-state permissions through the
 * current activity. When that request emits true, it starts a LocationProxy whose listener reports
 * longitude and latitude and then stops the proxy. If the request is denied, if starting the proxy
 * throws, or if setting up the chain throws, it sends "success" 0 with a message instead.
 */
package com.lanrifen.nioapp.command

import android.Manifest
import android.annotation.SuppressLint
import com.bigkoo.katafoundation.manager.AppManager
import com.blankj.utilcode.util.ToastUtils
import com.lanrifen.common.utils.PermissionTipRxTransformer
import com.lanrifen.commonservice.rn.ICallbackFromMainprocessInterface
import com.lanrifen.commonservice.rn.command.IRnCommand
import com.lanrifen.nioapp.application.NIOApplication
import com.google.auto.service.AutoService
import com.dalviren.map.base.LocationProxy
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject

@AutoService(IRnCommand::class)
class ServiceRnGetCurrentLocation: IRnCommand {

    override val name: String
        get() = "getCurrentLocation"

    /**
     * CheckResult is suppressed because neither subscribe call keeps its Disposable.
     */
    @SuppressLint("CheckResult")
    override fun execute(parameters: Map<String, Any>, callback: ICallbackFromMainprocessInterface) {
        // A missing "showToast" shows no toast.
        val showToast = parameters["showToast"] as? Boolean ?: false
        // This try covers only building and subscribing the outer chain. The permission and
        // location work scheduled on the main thread runs after this block has exited.
        try {
            // RxPermissions works through the current activity, so the request is built after
            // switching to the main thread. The emitted parameter map is not used inside the
            // subscriber.
            Observable.just(parameters).observeOn(AndroidSchedulers.mainThread()).subscribe {
                RxPermissions(AppManager.getAppManager().currentActivity())
                        .request(Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.READ_PHONE_STATE)
                        .compose(
                                PermissionTipRxTransformer.tips("我们需要权限访问您的位置信息以及设备状态，以便为您推荐附近的相关信息、活动或服务等。",
                                        Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.ACCESS_COARSE_LOCATION,
                                        Manifest.permission.READ_PHONE_STATE))
                        .subscribe { success ->
                    if (success) {
                        try {
                            val locationProxy = LocationProxy(NIOApplication.getContext())
                            locationProxy.setLocationListener {location->
                                val resultJson = JSONObject().apply {
                                    // For a fix at longitude 121.47 and latitude 31.23, this
                                    // builds
                                    // {"success":1,"data":{"longitude":121.47,"latitude":31.23}}.
                                    put("success", 1)
                                    put("data", JSONObject().apply {
                                        put("longitude", location.longitude)
                                        put("latitude", location.latitude)

                                        mutableMapOf(
                                            "success" to 1,
                                            "data" to JSONObject().apply {
                                                put("longitude", location.longitude)
                                                put("latitude", location.latitude)
                                            }
                                        )
                                    })
                                }
                                // The result is sent once from inside the listener, and the proxy
                                // is then stopped.
                                callback.onResult(name, resultJson.toString())
                                locationProxy.stop()
                                true
                            }
                            locationProxy.start()
                        } catch (e: Exception) {
                            // Only exceptions thrown while creating, configuring or starting the
                            // proxy reach this catch. They are reported with a fixed failure
                            // message.
                            e.printStackTrace()
                            val resultJson = JSONObject().apply {
                                put("success", 0)
                                put("msg", "获取定位失败!")
                            }
                            callback.onResult(name, resultJson.toString())
                        }
                    } else {
                        // If permission is denied, no location is attempted and the reply carries
                        // a permission message.
                        val resultJson = JSONObject().apply {
                            put("success", 0)
                            put("msg", "需要打开位置的权限")
                        }
                        callback.onResult(name, resultJson.toString())
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            // This outer failure path is the only one that can show a toast. The denial path and
            // the inner failure path never show one.
            if (showToast) {
                ToastUtils.showShort("获取定位失败!")
            }
            val resultJson = JSONObject().apply {
                put("success", 0)
                // With Android's org.json, putting a null message removes the key, so "msg" may be
                // absent from the reply.
                put("msg", e.message)
            }
            callback.onResult(name, resultJson.toString())
        }
    }
}

/*
 * Reports service responses without a 200 status as a LogUploadHelper vcpServiceError trace tag.
 * The tag is sent with the value 1 and a text block holding the api, the request params and the
 * error message.
 */
package com.rentafen.car_maintenance.helper

import com.lanrifen.common.http.interceptor.ServiceNo200Listener
import com.rentafen.car_maintenance.data.LogTraceTag
import com.rentafen.toolkit.BaseApplication
import com.rentafen.toolkit.network.NetWorkUtil

class LogUploadHelperNo200Listener : ServiceNo200Listener {
    override fun handlerNo200(api: String, params: String, msg: String) {
        // The tag is sent only while the device is online and serviceUrlFilter accepts the api.
        if (NetWorkUtil.isConnected(BaseApplication.getInstance()) && LogUploadHelper.serviceUrlFilter(api)) {
            LogUploadHelper.triggerTag(
                LogTraceTag.vcpServiceError, 1,
                """
                            api:$api
                            request:$params
                            response exception:$msg
                            """.trimIndent()
            )
        }
    }
}

/*
 * Retrofit endpoint that posts a wrapped SdkDispatcherRequest as the body. It returns a Call for
 * the wrapped SdkDispatcherResponse, which must still be executed or enqueued.
 */
package net.fennora.sytaren.config.http

import net.fennora.sytaren.http.ApiRequest
import net.fennora.sytaren.http.ApiResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface DispatchService {

    @POST("/sdk/distribution/get")
    fun sdkDispatch(@Body data: ApiRequest<SdkDispatcherRequest>): Call<ApiResponse<SdkDispatcherResponse>>

}

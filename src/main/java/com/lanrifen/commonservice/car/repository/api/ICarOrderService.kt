/*
 * Declares one Retrofit endpoint, called from a coroutine, that loads car orders for a given
 * queryNewCarType and returns a nullable HttpResult.
 */
package com.lanrifen.commonservice.car.repository.api

import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.commonservice.car.model.CarOrderDataBean
import com.lanrifen.commonservice.car.model.SelectOrderCarsBean

import retrofit2.http.GET
import retrofit2.http.Query

interface ICarOrderService {

    @GET("/order/carOrderSwitch/simpleAuth/front/v3.2.0/carOrders")
    suspend fun carOrders(@Query("queryNewCarType") queryNewCarType: String) : HttpResult<CarOrderDataBean<SelectOrderCarsBean>>?
}

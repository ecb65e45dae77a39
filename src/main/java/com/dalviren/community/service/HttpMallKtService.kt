/*
 * Wraps the mall order-cancel endpoints as RxJava Observables over one lazily created
 * HttpMallService proxy. A caller first fetches the cancel reasons for an order, then submits the
 * chosen reason id to cancel it.
 */
package com.dalviren.community.service

import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.common.http.HttpServiceGenerator
import com.rentafen.car.carpurchase.bean.CancelModel
import com.dalviren.community.bean.OrderCancelBean
import io.reactivex.Observable

/**
 *  用于创建请求services
 */
object HttpMallKtService {


  val api: HttpMallService by lazy {
    HttpServiceGenerator.create(HttpMallService::class.java)
  }

  /**
   * 获取取消原因
   */
  fun getCancelReason(orderId: String): Observable<HttpResult<OrderCancelBean>> {
    return api.getCancleReason(orderId)
  }

  /**
   * cancel order
   */
  fun cancelPayOrder(orderId: String, reasonId: Int): Observable<HttpResult<Any>> {
    // orderId and reasonId are packed into a CancelModel request body.
    return api.cancelPayOrder(CancelModel(orderId, reasonId))
  }



}

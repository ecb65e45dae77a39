package com.lanrifen.common.service

import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.common.bean.NEWayAuthBean
import com.lanrifen.common.bean.NEWayResultBean

import io.reactivex.Observable

import retrofit2.http.GET

/**
 * 新电路线相关网络接口
 */
interface NewElectricityWayService {
    // 获取授权码
    @GET("/power/userRecord/simpleAuth/front/ssn/3.2.12/getAuthCode")
    fun getAuthCode(): Observable<HttpResult<NEWayAuthBean>>

    // 获取新路线授权
    @GET("/power/userRecord/simpleAuth/front/ssn/3.2.12/getNewRouteAuthorization")
    fun getNewRouteAuthorization(): Observable<HttpResult<NEWayResultBean>>

    // 新路线确认授权
    @GET("/power/userRecord/simpleAuth/front/ssn/3.2.12/newRouteConfirmationAuthorization")
    fun newRouteConfirmationAuthorization(): Observable<HttpResult<Any>>
}

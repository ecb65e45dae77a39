/*
 * Retrofit description of the three statistics endpoints that BuryPointUtil calls. Each method
 * returns an Observable<HttpResult> that does not fire until it is subscribed. The first sends its
 * data as query parameters, the other two as POST bodies.
 */
package com.lanrifen.common.burypoint;

import com.bigkoo.kataframework.bean.HttpResult;
import com.lanrifen.common.bean.CloudShowRoomActionModel;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HttpBuryService {
    /**
     * buryPoint 数据统计
     * @return data
     */
    @GET("/statistics/data/noAuth/front/v3.1.1/point")
    Observable<HttpResult> buryPoint(@Query("recordId") String recordId, @Query("busiType") int busiType);

    /**
     * buryPoint *** 小程序埋点统计 ***
     * @param model @return data
     */

    @POST("/community/online4sshopUserAction/simpleAuth/front/v3.2.4/action")
    Observable<HttpResult> cloudRoomAction(@Body CloudShowRoomActionModel model);

    /**
     * buryPoint *** 售后小程序埋点统计 ***
     * @param params params @return data
     */

    @POST("/maintenance/vehicle/driving/mileage//simpleAuth/front/v3.2.6/saveMessagePushOrderPoint")
    Observable<HttpResult> afterSalesBuryPoint(@Body RequestBody params);
}

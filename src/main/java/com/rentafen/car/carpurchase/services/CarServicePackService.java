package com.rentafen.car.carpurchase.services;

import com.bigkoo.kataframework.bean.HttpResult;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Requests of the service pack screen, for one car configuration.
 */
public interface CarServicePackService {

    /**
     * Whether the signed-in user has applied for the pack: {"result": true|false}.
     * Path chosen here: not in the repo.
     */
    @GET("/order/carConfig/simpleAuth/front/isServicePackApplied")
    Observable<HttpResult<Object>> isServicePackApplied(@Query("carConfigId") String carConfigId);

    /**
     * Applies for the pack. Path chosen here: not in the repo.
     */
    @POST("/order/carConfig/simpleAuth/front/applyServicePack")
    Observable<HttpResult<Object>> applyServicePack(@Query("carConfigId") String carConfigId);
}

package com.rentafen.car.carpurchase.services;

import com.bigkoo.kataframework.bean.HttpResult;
import com.lanrifen.business.common.model.CarDeliverProgressBean;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Delivery progress of a car order.
 */
public interface CarDeliverProgressService {

    /**
     * The delivery city, message, description, progress steps and evaluation state of the order.
     * Path chosen here: not in the repo.
     */
    @GET("/order/bigCarOrder/simpleAuth/front/getDeliverProgress")
    Observable<HttpResult<CarDeliverProgressBean>> getDeliverProgress(@Query("carOrderBaseId") String carOrderBaseId);
}

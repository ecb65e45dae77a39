package com.rentafen.car.carpurchase.services;

import com.bigkoo.kataframework.bean.HttpResult;
import com.lanrifen.business.common.model.CarHomeBean;
import com.rentafen.car.carpurchase.bean.HasNoPayOrder;
import com.lanrifen.common.bean.OuterBean;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Requests of the car tab's purchase pages, answered in this package's beans (the same endpoints
 * as CarPurchaseService#getCarHomeImgUrl, #checkHasMangNotPayOrder and
 * CarSelService#getOuterColorTypeListV2).
 */
public interface CarHomeApi {

    /** The pictures of the car home page. */
    @GET("/order/bigCarOrder/noAuth/front/v3.2.1/getCarHomeImgUrl")
    Observable<HttpResult<CarHomeBean>> getCarHomeImgUrl();

    /** Whether the user has an unpaid booking order. */
    @GET("/order/mangOrder/simpleAuth/front/ssn/v3.2.10/hasMangNotPayOrder")
    Observable<HttpResult<HasNoPayOrder>> checkHasMangNotPayOrder();

    /** The exterior colours for the given digital change (JSON body). */
    @POST("/order/carConfigCarOptional/noAuth/front/v3.2.2/getOuterColorTypeListV2")
    Observable<HttpResult<OuterBean>> getOuterColorTypeListV2(@Body RequestBody requestBody);
}

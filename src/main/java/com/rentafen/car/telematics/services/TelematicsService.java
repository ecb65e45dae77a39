package com.rentafen.car.telematics.services;

import com.bigkoo.kataframework.bean.HttpResult;
import com.rentafen.car.telematics.model.TelematicsAccessInfoBean;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Telematics account requests of the car tab (the same endpoint as car_maintenance's
 * Telematics007Api#getTelematicsAccessToken).
 */
public interface TelematicsService {

    /** The vehicle-platform token of the signed-in user, for the given platform app id. */
    @GET("/car/carnetAccount/accessToken")
    Observable<HttpResult<TelematicsAccessInfoBean>> getAccessToken(@Query("appId") String appId);
}

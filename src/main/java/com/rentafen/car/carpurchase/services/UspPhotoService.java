package com.rentafen.car.carpurchase.services;

import com.bigkoo.kataframework.bean.HttpResponse;
import com.bigkoo.kataframework.bean.HttpResult;
import com.rentafen.car.carpurchase.bean.InviteCodeBean;
import com.rentafen.car.carpurchase.bean.UspPhoto;

import io.reactivex.Observable;
import retrofit2.http.GET;

/**
 * Requests of the car tab's USP (selling points) page.
 */
public interface UspPhotoService {

    /** The signed-in user's invite code (the endpoint CarPurchaseService#getInviteCode uses). */
    @GET("/member/carUser/simpleAuth/front/v3.1.2/getInviteCode")
    Observable<HttpResponse<InviteCodeBean>> getInviteCode();

    /**
     * The USP page pictures: the same request as CarPurchaseService#sellPoints, which
     * BuyCarPresenter#getUspPhoto makes for the same picture package.
     */
    @GET("/order/carConfig/noAuth/front/v3.1.4/sellPoints")
    Observable<HttpResult<UspPhoto>> getUspPhoto();
}

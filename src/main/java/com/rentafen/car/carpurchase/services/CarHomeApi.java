package com.rentafen.car.carpurchase.services;

import com.bigkoo.kataframework.bean.HttpResult;
import com.lanrifen.business.common.model.CarHomeBean;
import com.rentafen.car.carpurchase.bean.HasNoPayOrder;
import com.rentafen.car.carpurchase.bean.OnLinePickResult;
import com.rentafen.car.carpurchase.bean.RequestVideoModel;
import com.lanrifen.common.bean.OrderStatus;
import com.lanrifen.common.bean.OuterBean;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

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

    /**
     * The state of one car order as the car tab's order page shows it. Path chosen here: the repo
     * names this request (OrderStatusFragment's order load) but not its path.
     */
    @GET("/order/bigCarOrder/simpleAuth/front/getOrderStatus")
    Observable<HttpResult<OrderStatus>> getOrderStatus(@Query("carOrderBaseId") String carOrderBaseId,
                                                       @Query("orderType") int orderType,
                                                       @Query("wishId") int wishId);

    /** The online number pick of an order (the endpoint CarPurchaseService#getUserSelectNum uses). */
    @GET("/member/selectNum/simpleAuth/front/v3.2.0/getSelectNumByOrderId")
    Observable<HttpResult<OnLinePickResult>> getUserSelectNum(@Query("carOrderBaseId") String carOrderBaseId);

    /** Whether an advisor can take a video call now (the endpoint CarSelService#requestVideo uses). */
    @GET("/community/online4sshop/simpleAuth/front/v3.2.1/clickVideoCall")
    Observable<HttpResult<RequestVideoModel>> requestVideo(@Query("userId") int userId, @Query("type") int type);
}

package com.rentafen.car.carpurchase.services;

import com.bigkoo.kataframework.bean.HttpResult;
import com.lanrifen.common.bean.BigCarOrderResult;
import com.lanrifen.common.bean.CancelOrderRequestModel;
import com.lanrifen.common.bean.CancelReasonModel;
import com.lanrifen.common.bean.CarSelBottomBean;
import com.lanrifen.common.bean.G05OrderDetailBean;
import com.lanrifen.common.bean.OrderEvaluateRequestBean;
import com.rentafen.car.carpurchase.bean.CarConfigStatusBean;
import com.rentafen.car.carpurchase.bean.CarZ03BookData;
import com.rentafen.car.carpurchase.bean.CheckReselectCarOwnerInfo;
import com.rentafen.car.carpurchase.bean.WishCardData;
import com.rentafen.car.carpurchase.bean.Z03CarReselectOrderBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Z03 大定流程
 */
public interface CarZ03OrderService {
    /**
     * 商乘意向单取消Z03订单
     */
    @POST("/order/bigCarOrder/simpleAuth/front/v3.2.0/cancleBigCarOrderIntention")
    Observable<HttpResult> cancelBigCarOrder(@Body CancelOrderRequestModel requestModel);

    /**
     * 获取Z03订单的取消原因列表
     */
    @GET("/order/bigCarOrder/simpleAuth/front/v3.2.0/getCancleList")
    Observable<HttpResult<List<CancelReasonModel>>> getCancelReasonList();

    /**
     * 商乘缴纳G05大定金
     *
     * @param requestBody RequestBody
     * @return HttpResult<BigCarOrderResult>
     */
    @POST("/order/bigCarOrder/simpleAuth/front/ssn/v3.3.2/createG05BigCarOrderDeposit")
    Observable<HttpResult<BigCarOrderResult>> createZ03BigCarOrderIntention(@Body RequestBody requestBody);

    /**
     * 获取G05订单详情
     *
     * @param lng lng
     * @param lat lat
     * @return HttpResult<G05OrderDetailBean>
     */
    @GET("/order/mangOrder/simpleAuth/front/ssn/v3.2.11/getOrderDetailByCarOrderBaseId")
    Observable<HttpResult<G05OrderDetailBean>> getCarZ03OrderDetail(@Query("carOrderBaseId") String carOrderBaseId, @Query("lng") String lng, @Query("lat") String lat);

    /**
     * 获取G05预约信息
     */
    @GET("/order/bigCarOrder/simpleAuth/front/ssn/v3.3.2/getG05BookInfo")
    Observable<HttpResult<CarZ03BookData>> getZ03BookInfo(@Query("carOrderBaseId") String carOrderBaseId);

    /**
     * 更新G05订单的车主基础信息
     */
    @POST("/order/bigCarOrder/simpleAuth/front/ssn/v3.2.12/updateCarOrderInfo")
    Observable<HttpResult<Boolean>> updateCarOrderInfo(@Body Z03CarReselectOrderBean requestBean);

    /**
     * 提交用户评价
     *
     * @param evaluateRequestBean 提交评价数据request bean
     * @return 提交结果
     */
    @POST("/order/bigCarOrder/simpleAuth/front/v3.2.1/saveCarOrderEvaluate")
    Observable<HttpResult> saveCarOrderEvaluate(@Body OrderEvaluateRequestBean evaluateRequestBean);


    /**
     * 获取许愿单信息
     */
    @GET("/order/carConfigUserWish/simpleAuth/front/v3.3.2/getWishMsg")
    Observable<HttpResult<WishCardData>> getWishMsg(@Query("wishId") int wishId);

    /**
     * 查询商乘订单是否为重选车主
     */
    @GET("/order/bigCarOrder/simpleAuth/front/ssn/v3.2.12/checkReselectCarOwnerInfo")
    Observable<HttpResult<CheckReselectCarOwnerInfo>> checkReselectCarOwnerInfo(@Query("carOrderBaseId") String carOrderBaseId);

    /**
     * 查询商乘订单详情状态
     */
    @GET("/order/bigCarOrder/simpleAuth/front/ssn/v3.2.12/findReselectCarConfigStatus")
    Observable<HttpResult<CarConfigStatusBean>> getReselectCarConfigStatus(@Query("carOrderBaseId") String carOrderBaseId);

    /**
     * 获取用户选配价格明细
     */
    @GET("/order/carConfigUserOptional/simpleAuth/front/v3.3.3/getUserOptionalList")
    Observable<HttpResult<CarSelBottomBean>> getSelPriceDetail(@Query("wishId") int wishId);
}

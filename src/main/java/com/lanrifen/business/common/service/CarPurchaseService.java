/*
 * Declares the Retrofit HTTP contract for the car-buying flow: placing, cancelling and refunding
 * car orders, number selection, invite codes, small-order configuration and transfer, delivery
 * plans, series configuration, banners, service shops, stores, insurance links and lottery status.
 * Each method maps one server path to an RxJava Observable of HttpResult, typed with a model where
 * the response is decoded and left raw where no payload type is declared. POST methods take a
 * RequestBody already built by the caller, so the JSON field names are decided at the call site,
 * while GET methods send their arguments as the query parameters named in @Query.
 */
package com.lanrifen.business.common.service;

import com.bigkoo.kataframework.bean.HttpResult;
import com.lanrifen.business.common.model.BannerConfig07DataBean;
import com.lanrifen.business.common.model.CarDeliverPlans;
import com.lanrifen.business.common.model.CarDeliverPosition;
import com.lanrifen.business.common.model.CarHomeBean;
import com.lanrifen.business.common.model.CarOrderBean;
import com.lanrifen.business.common.model.CarSeriesZ03DetailModel;
import com.lanrifen.business.common.model.CheckChargingPileBean;
import com.lanrifen.business.common.model.GfiveConfig;
import com.lanrifen.business.common.model.InsuranceUrlModel;
import com.lanrifen.business.common.model.LotteryConfigStatusBean;
import com.lanrifen.business.common.model.OnLinePickResult;
import com.lanrifen.business.common.model.OrderPactRecordBean;
import com.lanrifen.business.common.model.OrderUserWelfareBean;
import com.lanrifen.business.common.model.ParamsModel;
import com.lanrifen.business.common.model.RefundProgressBean;
import com.lanrifen.business.common.model.RightModel;
import com.lanrifen.business.common.model.ServiceShopModel;
import com.lanrifen.business.common.model.StoresBean;
import com.lanrifen.business.common.model.UspPhoto;
import com.lanrifen.common.bean.BaseItemRecordBean;
import com.lanrifen.common.bean.CarG05ActBean;
import com.lanrifen.common.bean.CarInviteInfo;
import com.lanrifen.common.bean.CarOrderDetailBean;
import com.lanrifen.common.bean.HasNoPayOrder;
import com.lanrifen.common.bean.InviteCodeBean;
import com.lanrifen.common.bean.PickerBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit generates the implementation; because every path starts with '/', each one resolves
 * from the root of the base URL's host, dropping any path on the base URL. Version segments such
 * as v3.1.2 are part of the literal route, so changing one points the call at a different server
 * endpoint.
 */
public interface CarPurchaseService {

    //车辆下订接口
    @POST("/order/carOrderBase/simpleAuth/front/v3.1.2/create")
    Observable<HttpResult> createCarOrder(@Body RequestBody body);

    //车辆订单详情接口
    @GET("/order/carOrderBase/simpleAuth/front/v3.1.2/orderDetail")
    Observable<HttpResult<CarOrderDetailBean>> carOrderDetail(@Query("id") String orderId);

    //按等级查询车辆订单是否开放
    @GET("/order/carOrderBase/noAuth/front/v3.1.3.5/carOrderIsOpenByLevel")
    Observable<HttpResult> carOrderIsOpenByLevel(@Query("level") int level);

    /**
     * 订单号取号接口
     **/
    @GET("/member/selectNum/simpleAuth/front/v3.2.0/getSelectNumByOrderId")
    Observable<HttpResult<OnLinePickResult>> getUserSelectNum(
            @Query("carOrderBaseId") String carOrderBaseId
    );

    /**
     * Checks the number passed as numVal and decodes into the same OnLinePickResult as
     * getUserSelectNum, getRandomNum and actIsOpen, so a field change in that model affects all
     * four calls.
     */
    @GET("/member/selectNum/simpleAuth/front/v3.1.5/numberCanUse")
    Observable<HttpResult<OnLinePickResult>> numberCanUse(@Query("numVal") String numVal);

    /**
     * 随机取号接口
     **/
    @GET("/member/selectNum/simpleAuth/front/v3.1.5/getRandomNum")
    Observable<HttpResult<OnLinePickResult>> getRandomNum();

    /**
     * 选号活动时间接口
     */
    @GET("/member/selectNum/simpleAuth/front/v3.2.0/actIsOpen")
    Observable<HttpResult<OnLinePickResult>> actIsOpen();

    /**
     * 放弃选号
     */
    @POST("/member/selectNum/simpleAuth/front/v3.1.5/giveUpSelectNum")
    Observable<HttpResult> giveUpSelectNum(@Body RequestBody body);

    /**
     * c端提交选号
     */
    @POST("/member/selectNum/simpleAuth/front/v3.2.0/commitSelectNum")
    Observable<HttpResult> commitSelectNum(@Body RequestBody body);

    /**
     * 新版本邀请码获取信息接口
     */
    @GET("/order/carShare/simpleAuth/front/v3.2.1/getCarOrderShareInfo")
    Observable<HttpResult<InviteCodeBean>> getPaySuccessNewInviteCode(
            @Query("carOrderBaseId") String carOrderBaseId,
            @Query("wishId") String wishId
    );

    /**
     * Takes no arguments, unlike getPaySuccessInviteCode, which hits a route of the same name
     * under v3.2.0 with a carOrderBaseId; both decode into InviteCodeBean.
     */
    @GET("/member/carUser/simpleAuth/front/v3.1.2/getInviteCode")
    Observable<HttpResult<InviteCodeBean>> getInviteCode();

    /**
     * 创建小订单接口
     */
    @POST("/order/mangOrder/simpleAuth/front/ssn/v3.2.10.1/subOrder")
    Observable<HttpResult> createSmallOrder(@Body RequestBody body);

    /**
     * 买车订单取消接口
     */
    @POST("/order/carOrderBase/simpleAuth/front/v3.1.2/cancel")
    Observable<HttpResult> cancelCarOrder(@Body RequestBody body);

    /*---------------------------退款--------------------------*/

    /**
     * 车辆退款原因
     */
    @GET("/order/carOrderBase/simpleAuth/front/v3.1.2/refundReasonList")
    Observable<HttpResult<List<PickerBean>>> refundReasonList();

    /**
     * 车辆退款接口
     */
    @POST("/order/carOrderBase/simpleAuth/front/v3.1.2/refund")
    Observable<HttpResult> refund(@Body RequestBody body);

    /**
     * 车辆退款日志接口
     */
    @GET("/order/carOrderBase/simpleAuth/front/v3.1.4/refundLog")
    Observable<HttpResult<RefundProgressBean>> refundProgress(@Query("id") String orderId);

    /**
     * 车辆撤回退款
     */
    @POST("/order/carOrderBase/simpleAuth/front/v3.1.4/refundCancel")
    Observable<HttpResult> refundCancel(@Body RequestBody body);


    /*---------------------------G05--------------------------*/

    /**
     * G05配置表时间查询
     */
    @GET("/order/mangOrder/noAuth/front/ssn/v3.2.10/getConfigTime")
    Observable<HttpResult<CarG05ActBean>> getG05ConfigTime(@Query("carOrderBaseId") String carOrderBaseId);

    @GET("/order/mangOrder/simpleAuth/front/ssn/v3.2.10/getConfig")
    Observable<HttpResult<GfiveConfig>> smallOrderTypeList();

    @GET("/order/mangOrder/simpleAuth/front/ssn/v3.2.10.1/getConfig")
    Observable<HttpResult<GfiveConfig>> smallOrderNewTypeList(@Query("orderId") String orderId);

    /**
     * Sends a code to the given phone on the v3.2.10 route; the order-transfer code goes through
     * the separate route in sendNewPhoneCode.
     */
    @GET("/order/mangOrder/simpleAuth/front/ssn/v3.2.10/sendPhoneCode")
    Observable<HttpResult> sendPhoneCode(@Query("phone") String phone);

    @GET("/order/mangOrder/simpleAuth/front/ssn/v3.2.10.2/sendOrderTransferPhoneCode")
    Observable<HttpResult> sendNewPhoneCode(@Query("phone") String phone);

    /**
     * All transfer details travel in the caller-built body; the method adds no query parameters of
     * its own.
     */
    @POST("/order/mangOrder/simpleAuth/front/ssn/v3.2.10.2/transferOrder")
    Observable<HttpResult> transferOrder(@Body RequestBody body);

    @GET("/order/mangOrder/simpleAuth/front/ssn/v3.2.10/hasMangNotPayOrder")
    Observable<HttpResult<HasNoPayOrder>> checkHasMangNotPayOrder();

    /**
     * The Java name differs from the route, which is frontEnjoyPayCheck, so search by path when
     * tracing it on the server; no payload type is declared, so callers read only the HttpResult
     * wrapper.
     */
    @GET("/order/mangOrder/simpleAuth/front/ssn/v3.2.12.3/frontEnjoyPayCheck")
    Observable<HttpResult> goCheckQuantity();

    /**
     * Looks up an invite by the sharer's user id (shareUserId) rather than by a code string, and
     * decodes into InviteCodeBean.
     */
    @GET("/order/carOrderBase/simpleAuth/front/v3.1.2/checkInviteCode")
    Observable<HttpResult<InviteCodeBean>> checkInviteCode(@Query("shareUserId") String shareUserId);

    /**
     * This hits carOrderWelfare on a noAuth route with no arguments; carOrderUserWelfare below is
     * the per-order variant.
     */
    @GET("/order/carOrderBase/noAuth/front/v3.2.0/carOrderWelfare")
    Observable<HttpResult<OrderUserWelfareBean>> bigCarOrderUserWelfare();

    /**
     * The order base id is sent under the query name id and enterSource as a plain integer; the
     * result decodes into OrderUserWelfareBean like the no-argument variant above.
     */
    @GET("/order/carOrderBase/simpleAuth/front/v3.1.2/carOrderUserWelfare")
    Observable<HttpResult<OrderUserWelfareBean>> carOrderUserWelfare(@Query("id") String carOrderBaseId, @Query("enterSource") int enterSource);

    /**
     * Each map entry becomes one query parameter built from the value's toString; Retrofit throws
     * IllegalArgumentException on a null key or value, so absent filters must be left out of the
     * map rather than set to null.
     */
    @GET("/order/bigCarOrder/simpleAuth/front/v3.2.0/orderList")
    Observable<HttpResult<BaseItemRecordBean<CarOrderBean>>> getCarOrderList(@QueryMap Map<String, Object> params);

    @GET("/order/deliverPlan/simpleAuth/front/v3.2.1/plans")
    Observable<HttpResult<CarDeliverPlans>> getDeliverPlans(@Query("carOrderBaseId") String carOrderBaseId);

    @GET("/order/deliverPlan/noAuth/front/v3.2.1/position")
    Observable<HttpResult<CarDeliverPosition>> getDeliverPosition();

    /**
     * commitDeliverPlan (v3.2.1 deliverPlan) and saveDeliverPlan (v3.2.3 savePlan) are separate
     * routes that both take an opaque RequestBody, so the fields each expects are fixed by the
     * caller, not here.
     */
    @POST("/order/deliverPlan/simpleAuth/front/v3.2.1/deliverPlan")
    Observable<HttpResult> commitDeliverPlan(@Body RequestBody body);

    @POST("/order/deliverPlan/simpleAuth/front/v3.2.3/savePlan")
    Observable<HttpResult> saveDeliverPlan(@Body RequestBody body);

    @GET("/member/carUser/simpleAuth/front/v3.2.0/getInviteCode")
    Observable<HttpResult<InviteCodeBean>> getPaySuccessInviteCode(@Query("carOrderBaseId") String carOrderBaseId);

    @GET("/member/member/simpleAuth/front/v3.2.0/getUserInviteInfo")
    Observable<HttpResult<CarInviteInfo>> getUserInviteInfo();

    @GET("/order/bigCarOrder/noAuth/front/v3.2.1/getCarHomeImgUrl")
    Observable<HttpResult<CarHomeBean>> getCarHomeImgUrl();

    /**
     * This and getCarSeriesZ03Detail both take a seriesId on noAuth v3.3.2 routes but decode
     * different models: ParamsModel here for the specification module, CarSeriesZ03DetailModel for
     * the config module.
     */
    @GET("/order/carConfigModuleFront/noAuth/front/ssn/v3.3.2/getSpecificationModuleBySeriesId")
    Observable<HttpResult<ParamsModel>> getZ03ConfigTableDetail(@Query("seriesId") String seriesId);

    /**
     * getCarConfigModuleBySeriesId below decodes into the same CarSeriesZ03DetailModel from an
     * unversioned simpleAuth route, so that model has to fit both responses.
     */
    @GET("/order/carConfigModuleFront/noAuth/front/ssn/v3.3.2/getCarConfigModuleBySeriesId")
    Observable<HttpResult<CarSeriesZ03DetailModel>> getCarSeriesZ03Detail(@Query("seriesId") String seriesId);


    /*---------------------获取车辆卖点-----------------------------*/
    @GET("/order/carConfig/noAuth/front/v3.1.4/sellPoints")
    Observable<HttpResult<UspPhoto>> sellPoints();


    /**
     * 获取订单合同记录
     */
    @GET("/outserver/contract/simpleAuth/front/v3.2.3/getContractById")
    Observable<HttpResult<OrderPactRecordBean>> getPactRecord(@Query("orderId") String orderId);

    /**
     * 获取车系展示车辆参数模块信息
     */
    @GET("/hycanapp/carSaleOptional/simpleAuth/front/ssn/getCarConfigModuleBySeriesId")
    Observable<HttpResult<CarSeriesZ03DetailModel>> getCarConfigModuleBySeriesId(@Query("seriesId") String seriesId);


    /*---------------------获取车系banner-----------------------------*/
    @GET("/hycanapp/pageComponent/noAuth/front/ssn/getBannerConfig07")
    Observable<HttpResult<List<BannerConfig07DataBean>>> getBannerConfig07();


    /*
     * 查询可用服务商
     * */
    @GET("/maintenance/dealerInfo/noAuth/front/ssn/findDealerByProvinceAndcity")
    Observable<HttpResult<List<ServiceShopModel>>> getServiceShop(@Query("provinceNumber") String provinceNumber,
                                                                  @Query("cityNumber") String cityNumber,
                                                                  @Query("isCompatible") int isCompatible
    );


    /*
     * 查询充电桩服务是否开放
     * */

    @GET("/outserver/pensc/simpleAuth/front/ssn/v3.2.12/check")
    Observable<HttpResult<CheckChargingPileBean>> getCheckChargingPileIsOpen(
    );

//获取行权信息
    @POST("/order/bigCarOrder/noAuth/front/ssn/v3.3.2/getEquityInfo")
    Observable<HttpResult<RightModel>> getRight();

    /*
     *获取购车保险url
     * */
    @GET("/order/insurance/simpleAuth/front/ssn/v3.3.2/getInsuranceUrl")
    Observable<HttpResult<InsuranceUrlModel>> getInsuranceUrl(@Query("type") String  type);

    /**
     * The Java parameter cityCode is sent as authorizeCityAdCode; for example cityCode "C1",
     * carSeriesCode "A", current 1 and size 10 produce
     * ?authorizeCityAdCode=C1&carSeriesCode=A&current=1&size=10, in declaration order.
     */
    @GET("/maintenance/offlineExperienceShop/simpleAuth/front/ssn/v3.2.4.5/getShopListSimple")
    Observable<HttpResult<StoresBean>> getShopListSimple(
            @Query("authorizeCityAdCode")String cityCode,
            @Query("carSeriesCode")String carSeriesCode,
            @Query("current")int current,
            @Query("size")int size
            );

    /**
     * Like every method here, nothing is sent until the returned Observable is subscribed, and
     * each new subscription issues a fresh request.
     */
    @GET("/marketing/wholesaleLotteryConfig/simpleAuth/front/ssn/v3.2.12/wholesaleLotteryConfigStatus")
    Observable<HttpResult<LotteryConfigStatusBean>> wholesaleLotteryConfigStatus();

}

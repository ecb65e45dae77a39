/*
 * Declares the HTTP endpoints that Retrofit turns into calls for car configuration, orders,
 * financing, stores, test drives, rescue and contracts. Each method's annotation gives the verb
 * and path, and each parameter annotation says where its value goes. Every method returns an
 * RxJava Observable, so nothing is sent until subscription, and each new subscription sends the
 * request again. All results except downloadContract are wrapped in HttpResult, some around a
 * ResponseList. The paths begin with a slash, so Retrofit resolves them against the base URL's
 * host and drops any path the base URL has.
 */
package com.lanrifen.common.service;

import com.bigkoo.katafoundation.model.ResponseList;
import com.bigkoo.kataframework.bean.HttpResult;
import com.lanrifen.common.bean.BalanceResponseModel;
import com.lanrifen.common.bean.BaseCarMessage;
import com.lanrifen.common.bean.BigCarOrderResult;
import com.lanrifen.common.bean.BillItemInfo;
import com.lanrifen.common.bean.BillZ03DetailModel;
import com.lanrifen.common.bean.CancelOrderRequestModel;
import com.lanrifen.common.bean.CancelReasonModel;
import com.lanrifen.common.bean.CarBookInfo;
import com.lanrifen.common.bean.CarColor;
import com.lanrifen.common.bean.CarOrderDetailBean;
import com.lanrifen.common.bean.CarOwnTaskModel;
import com.lanrifen.common.bean.CarOwnerInfoBean;
import com.lanrifen.common.bean.CarSelBottomBean;
import com.lanrifen.common.bean.CarStoreModel;
import com.lanrifen.common.bean.CarTypeBean;
import com.lanrifen.common.bean.CloudShowPlannerBean;
import com.lanrifen.common.bean.CommonUserBean;
import com.lanrifen.common.bean.ContractRecordModel;
import com.lanrifen.common.bean.DigitalPackBean;
import com.lanrifen.common.bean.DriveMsgBean;
import com.lanrifen.common.bean.DriveTestBean;
import com.lanrifen.common.bean.DriverTestModel;
import com.lanrifen.common.bean.EnterpriseAuthModel;
import com.lanrifen.common.bean.EnterpriseAuthRequest;
import com.lanrifen.common.bean.FinanceBean;
import com.lanrifen.common.bean.FinanceSolutionBean;
import com.lanrifen.common.bean.G05OrderDetailBean;
import com.lanrifen.common.bean.GetOptionalTabDataBean;
import com.lanrifen.common.bean.IdentityRightModel;
import com.lanrifen.common.bean.InnerBean;
import com.lanrifen.common.bean.InnerColorBean;
import com.lanrifen.common.bean.LastFinPlanStatusDataBean;
import com.lanrifen.common.bean.MyStoreDetailModel;
import com.lanrifen.common.bean.MyStoreModel;
import com.lanrifen.common.bean.OfflineStoreCityGroupModel;
import com.lanrifen.common.bean.OfflineStoreModel;
import com.lanrifen.common.bean.OrderEvaluateRequestBean;
import com.lanrifen.common.bean.OrderNotificationModel;
import com.lanrifen.common.bean.OrderStatusPower;
import com.lanrifen.common.bean.OuterBean;
import com.lanrifen.common.bean.OuterChange;
import com.lanrifen.common.bean.PersonalizeBean;
import com.lanrifen.common.bean.PreViewPageBean;
import com.lanrifen.common.bean.RequestVideoModel;
import com.lanrifen.common.bean.RescueConfigInfoBean;
import com.lanrifen.common.bean.RescueDetailBean;
import com.lanrifen.common.bean.RescuePostBean;
import com.lanrifen.common.bean.RescueRecordBean;
import com.lanrifen.common.bean.RescueStoreBean;
import com.lanrifen.common.bean.RescueTypeListBean;
import com.lanrifen.common.bean.ServiceRightModel;
import com.lanrifen.common.bean.StoreCityGroupModel;
import com.lanrifen.common.bean.TestDriveInfoDataBean;
import com.lanrifen.common.bean.TopicIntoConfigList;
import com.lanrifen.common.bean.UploadBalanceRequestModel;
import com.lanrifen.common.bean.VehicleInfoBean;
import com.lanrifen.commonservice.car.model.CarOrderDataBean;
import com.lanrifen.commonservice.car.model.SelectOrderCarsBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface CarSelService {

    /**
     * carOrderBaseId is URL-encoded into the query and left out entirely when null. The payload is
     * a bare String.
     */
    @GET("/outserver/contract/simpleAuth/front/ssn/applySign")
    Observable<HttpResult<String>> applySign(@Query("carOrderBaseId") String carOrderBaseId);

    /**
     * A caller-built RequestBody is sent unchanged with its own media type and bypasses the
     * converter. The HttpResult has no type argument, so any payload comes back untyped.
     */
    @POST("/order/carConfigUserWish/simpleAuth/front/v3.2.1/finishChange")
    Observable<HttpResult> finishSelect(@Body RequestBody requestBody);

    /**
     * wishId is a primitive int, so it is always sent; 0 appears as wishId=0 rather than being
     * dropped.
     */
    @GET("/order/carConfigUserWish/simpleAuth/front/v3.2.0/getWishMsg")
    Observable<HttpResult<BaseCarMessage>> getWishMsg(@Query("wishId") int wishId);

    /**
     * Uses the same wishId query as getWishMsg, but the response is bound to PreViewPageBean.
     */
    @GET("/order/carConfigUserWish/simpleAuth/front/v3.2.0/detail")
    Observable<HttpResult<PreViewPageBean>> carConfigDetail(@Query("wishId") int wishId);

    /**
     * Posts a prebuilt body and reads back the same PreViewPageBean type that carConfigDetail
     * fetches by wishId.
     */
    @POST("/order/carConfigUserWish/simpleAuth/front/v3.2.0/preview")
    Observable<HttpResult<PreViewPageBean>> previewWishOrder(@Body RequestBody requestBody);

    /**
     * The identifiers travel in the caller's RequestBody rather than the URL, and the result is
     * untyped.
     */
    @POST("/order/carConfigUserWish/simpleAuth/front/v3.2.0/delete")
    Observable<HttpResult> deleteWishOrder(@Body RequestBody requestBody);

    /**
     * Posts to the change action under the wish path. modifySelect posts to a change action under
     * a different path, so the two are separate endpoints.
     */
    @POST("/order/carConfigUserWish/simpleAuth/front/v3.2.0/change")
    Observable<HttpResult> carChange(@Body RequestBody requestBody);

    /**
     * Posts a single change. modifyMultSelect sends to the multiple action under the same path.
     */
    @POST("/order/carConfigUserOptional/simpleAuth/front/v3.2.0/change")
    Observable<HttpResult> modifySelect(@Body RequestBody requestBody);

    /**
     * Like modifySelect, this returns HttpResult without a type argument.
     */
    @POST("/order/carConfigUserOptional/simpleAuth/front/v3.2.0/multiple")
    Observable<HttpResult> modifyMultSelect(@Body RequestBody requestBody);

    /**
     * Query parameters are appended in declaration order; for example, groupType 2 and wishId 15
     * give ?groupType=2&wishId=15.
     */
    @GET("/order/carConfigCarOptional/simpleAuth/front/v3.2.0/getChangeList")
    Observable<HttpResult<OuterChange>> getChangeList(@Query("groupType") int groupType,@Query("wishId") int wishId);

    /**
     * Takes no arguments, so the request URL is always the same.
     */
    @GET("/order/carConfigCarOptional/noAuth/front/v3.2.5.5/getInnerColorTypeList")
    Observable<HttpResult<InnerColorBean>> getInnerColorTypeList();

    /**
     * Outer colors are fetched by a POST with a body, while inner colors above use a plain GET
     * with no input.
     */
    @POST("/order/carConfigCarOptional/simpleAuth/front/v3.2.0/getOuterColorTypeList")
    Observable<HttpResult<OuterChange>> getOuterColorTypeList(@Body RequestBody requestBody);

    /**
     * Posts to a separate V2 path and binds the result to OuterBean instead of the OuterChange
     * that getOuterColorTypeList returns.
     */
    @POST("/order/carConfigCarOptional/noAuth/front/v3.2.2/getOuterColorTypeListV2")
    Observable<HttpResult<OuterBean>> getOuterColorTypeListV2(@Body RequestBody requestBody);

    /**
     * Shares its path and query parameters with OpenInnerColorTab; only the declared result type
     * differs. The same response is therefore bound to OuterBean here and to InnerBean there.
     */
    @GET("/order/carConfigCarOptional/simpleAuth/front/v3.2.0/getListByGroupType")
    Observable<HttpResult<OuterBean>> OpenOuterColorTab(@Query("groupType") int groupType,@Query("wishId") int wishId);

    /**
     * Calling this instead of OpenOuterColorTab changes only how the response is parsed, not what
     * is requested.
     */
    @GET("/order/carConfigCarOptional/simpleAuth/front/v3.2.0/getListByGroupType")
    Observable<HttpResult<InnerBean>> OpenInnerColorTab(@Query("groupType") int groupType,@Query("wishId") int wishId);

    /**
     * Takes the same groupType and wishId as the two tab methods above but calls a different path,
     * and binds the result to PersonalizeBean.
     */
    @GET("/order/carConfigCarOptional/simpleAuth/front/new/v4.0.0/getListByGroupType")
    Observable<HttpResult<PersonalizeBean>> OpenPersonalTab(@Query("groupType") int groupType, @Query("wishId") int wishId);

    /**
     * Retrofit keeps the generic return type at runtime, so the converter builds a List of
     * BillItemInfo.
     */
    @GET("/order/bigCarOrder/simpleAuth/front/v3.2.0/getOrderPayList")
    Observable<HttpResult<List<BillItemInfo>>> getBillDetail(@Query("carOrderBaseId") String carOrderBaseId);

    /**
     * Z03车托收详情
     */
    @GET("/order/mangOrder/simpleAuth/front/ssn/v3.2.10.1/getPayDetailList")
    Observable<HttpResult<List<BillZ03DetailModel>>> getBillZ03Detail(@Query("carOrderBaseId") String carOrderBaseId);
    /**
     *  获取G05订单详情
     */
    @GET("/order/mangOrder/simpleAuth/front/ssn/v3.2.11/getOrderDetailByCarOrderBaseId")
    Observable<HttpResult<G05OrderDetailBean>> getG05CarOrderDetail(@Query("carOrderBaseId") String carOrderBaseId);

    /**
     * The Java parameter is named carOrderId, but the annotation sets the wire name, so the server
     * receives it as carOrderDetailId. This cancel is a GET, unlike the POST used by
     * cancelBigCarOrder.
     */
    @GET("/order/mangOrder/simpleAuth/front/ssn/v3.2.10/cancelOrder")
    Observable<HttpResult> cancelG05Order(@Query("carOrderDetailId") String carOrderId);


    /**
     * lng and lat are sent as strings. If either is null, Retrofit omits that parameter instead of
     * sending an empty value.
     */
    @GET("/order/bigCarOrder/simpleAuth/front/v3.2.0/orderDetail")
    Observable<HttpResult<CarOrderDetailBean>> getNewCarOrderDetail(@Query("carOrderBaseId") String carOrderBaseId, @Query("lng") String lng, @Query("lat") String lat);

    /**
     * carTypeId is the only input, and the payload is a list of FinanceBean.
     */
    @GET("/order/bigCarOrder/noAuth/front/v3.2.0/getFinancialSolution")
    Observable<HttpResult<List<FinanceBean>>> getFinancialSolution(@Query("carTypeId") String carTypeId);

    /**
     * orderType is a primitive int, so it is sent on every call alongside id.
     */
    @GET("/order/bigCarOrder/simpleAuth/front/v3.2.0/getOrderFinancialSolution")
    Observable<HttpResult<FinanceSolutionBean>> getOrderFinancialSolution(@Query("id") String id,@Query("orderType") int orderType);

    /**
     * Intention and deposit creation post to sibling paths and both return BigCarOrderResult.
     */
    @POST("/order/bigCarOrder/simpleAuth/front/v3.2.0/createBigCarOrderIntention")
    Observable<HttpResult<BigCarOrderResult>> createBigCarOrderIntention(@Body RequestBody requestBody);

    /**
     * changeBigCarOrderDeposit further down also returns BigCarOrderResult.
     */
    @POST("/order/bigCarOrder/simpleAuth/front/v3.2.0/createBigCarOrderDeposit")
    Observable<HttpResult<BigCarOrderResult>> createBigCarOrderDeposit(@Body RequestBody requestBody);

    /**
     * Unlike the RequestBody methods, this body is a model object that the converter serializes,
     * so its field names shape the request.
     */
    @POST("/order/bigCarOrder/simpleAuth/front/v3.2.0/cancleBigCarOrderIntention")
    Observable<HttpResult> cancelBigCarOrder(@Body CancelOrderRequestModel requestModel);

    /**
     * Takes the same id and orderType pair as getOrderFinancialSolution but reads an
     * OrderStatusPower.
     */
    @GET("/order/bigCarOrder/simpleAuth/front/v3.2.0/getOrderInfo")
    Observable<HttpResult<OrderStatusPower>> getOrderInfo(@Query("id") String id, @Query("orderType") int orderType);

    /**
     * A null provinceCode drops the parameter, and the payload is untyped.
     */
    @GET("/order/bigCarOrder/simpleAuth/front/v3.2.0/getCarProvince")
    Observable<HttpResult> getCarProvince(@Query("provinceCode") String provinceCode);

    /**
     * Five string queries. Any that is null is omitted, and the rest are URL-encoded, so a name
     * containing a space is sent escaped.
     */
    @GET("/order/bigCarOrder/simpleAuth/front/v3.2.0/checkCarOwnerTransfer")
    Observable<HttpResult> checkCarOwnerTransfer(@Query("orderUsername") String orderUsername,@Query("idCard") String idCard,
                                                 @Query("carUsername") String carUsername,@Query("carIdCard") String carIdCard,
                                                 @Query("carPhone") String carPhone);


    /**
     * The result is untyped; getOrderFinancialSolution reads a typed FinanceSolutionBean by id and
     * orderType.
     */
    @POST("/order/bigCarOrder/simpleAuth/front/v3.2.0/createFinancialSolution")
    Observable<HttpResult> createFinancialSolution(@Body RequestBody requestBody);

    /**
     * The method name differs from the path's action, and the payload binds to
     * BalanceResponseModel.
     */
    @GET("/order/bigCarOrder/simpleAuth/front/v3.2.0/getBalance")
    Observable<HttpResult<BalanceResponseModel>> getBalanceEvidence(@Query("carOrderBaseId") String carOrderBaseId);

    //创建订金和尾款订单
    @POST("/order/bigCarOrder/simpleAuth/front/v3.2.0/createBalance")
    Observable<HttpResult> createBalance(@Body UploadBalanceRequestModel requestModel);

    /**
     * A null invite code sends no inviteCode parameter at all.
     */
    @GET("/order/bigCarOrder/simpleAuth/front/v3.2.0/getVaildInviteCodeUser")
    Observable<HttpResult<CommonUserBean>> checkInviteCode(@Query("inviteCode") String inviteCode);

    /**
     * Takes no parameters, so every call requests the same URL.
     */
    @GET("/marketing/carTryDrive/simpleAuth/front/v3.2.0/showAppointment")
    Observable<HttpResult<DriveMsgBean>> showAppointment();

    /**
     * Also takes no parameters, but any data comes back without a declared type.
     */
    @GET("/order/showEntrance/simpleAuth/front/v3.2.0/showRoadRescuePhone")
    Observable<HttpResult> showRoadRescuePhone();

    /**
     * The records are bound through the generic List of DriveTestBean.
     */
    @GET("/marketing/carTryDrive/simpleAuth/front/v3.2.0/showUserDriveRecord")
    Observable<HttpResult<List<DriveTestBean>>> showUserDriveRecord();

    @POST("/marketing/driveFeedback/noAuth/front/v3.2.0/getPhoneCode")
    Observable<HttpResult> getPhoneCode(@Query("phone") String phone);

    /**
     * Uses the same phone query as getPhoneCode, but as a GET on the order path.
     */
    @GET("/order/bigCarOrder/simpleAuth/front/v3.2.0/sendSMS")
    Observable<HttpResult> sendSMS(@Query("phone") String phone);

    /**
     * code is a primitive int and is always sent; code 3 appends &code=3 after phone.
     */
    @GET("/commserv/smsCode/simpleAuth/front/v3.2.0/commonUseSendSms")
    Observable<HttpResult> sendSMSV3(@Query("phone") String phone, @Query("code") int code);

    /**
     * Fetches the cancel reasons with no parameters, as a list of CancelReasonModel.
     */
    @GET("/order/bigCarOrder/simpleAuth/front/v3.2.0/getCancleList")
    Observable<HttpResult<List<CancelReasonModel>>> getCancelReasonList();

    /**
     * The result is a single MyStoreDetailModel, not a page.
     */
    @GET("/marketing/channelCodePersonnel/simpleAuth/front/ssn/v3.2.13/owner-shop/query")
    Observable<HttpResult<MyStoreDetailModel>> myStoreDetail();

    /**
     * The result is wrapped as a ResponseList, yet this call sends no size or current parameters.
     */
    @GET("/maintenance/offlineExperienceShop/simpleAuth/front/ssn/v3.2.12.10.7/queryShopListByCiyCode")
    Observable<HttpResult<ResponseList<MyStoreModel>>> queryMyStore(@Query("authorizeCityAdCode") String authorizeCityAdCode);

    /**
     * The raw Map is serialized by the converter, so the caller's keys become the request fields;
     * the payload is a Boolean.
     */
    @POST("/marketing/channelCodePersonnel/simpleAuth/front/ssn/v3.2.12.10.7/owner-shop/change")
    Observable<HttpResult<Boolean>> chooseStore(@Body Map param);

    /**
     * pageSize maps to the size query. Both paging ints are always sent, so page 1 with 20 items
     * ends in &size=20&current=1.
     */
    @GET("/maintenance/dealer/noAuth/front/v3.2.13/pageList")
    Observable<HttpResult<ResponseList<CarStoreModel>>> queryCarStore(@Query("code") String code,
                                                                      @Query("longitude") String longitude,
                                                                      @Query("latitude") String latitude,
                                                                      @Query("size") int pageSize,
                                                                      @Query("current") int current);

    /**
     * Returns city groups as a plain list, unlike the paged queryCarStore.
     */
    @GET("/maintenance/dealer/noAuth/front/v3.2.3/cityList")
    Observable<HttpResult<List<StoreCityGroupModel>>> queryCityStoreList();

    /**
     * Uses the same coordinate and paging parameters as queryCarStore, but filters by
     * authorizeCityAdCode instead of code.
     */
    @GET("/maintenance/offlineExperienceShop/noAuth/front/v3.2.13/getShopList")
    Observable<HttpResult<ResponseList<OfflineStoreModel>>> queryOfflineCarStore(@Query("authorizeCityAdCode") String authorizeCityAdCode,
                                                                                 @Query("longitude") String longitude,
                                                                                 @Query("latitude") String latitude,
                                                                                 @Query("size") int pageSize,
                                                                                 @Query("current") int current);

    /**
     * Counterpart of queryCityStoreList that binds to OfflineStoreCityGroupModel.
     */
    @GET("/maintenance/offlineExperienceShop/noAuth/front/v3.2.4.5/getCityList")
    Observable<HttpResult<List<OfflineStoreCityGroupModel>>> queryOfflineCityStoreList();

    /**
     * Reads CarBookInfo for one order by its carOrderBaseId string.
     */
    @GET("/order/bigCarOrder/simpleAuth/front/v3.2.0/getBookInfo")
    Observable<HttpResult<CarBookInfo>> getBookInfo(@Query("carOrderBaseId") String carOrderBaseId);

    /**
     * Takes no inputs and binds the result to CloudShowPlannerBean.
     */
    @GET("/community/online4sshop/noAuth/front/v3.2.1/getPlannerConfigList")
    Observable<HttpResult<CloudShowPlannerBean>> getCloudShowPlanner();

    /**
     * userId and type are primitive ints, so both are always sent.
     */
    @GET("/community/online4sshop/simpleAuth/front/v3.2.1/clickVideoCall")
    Observable<HttpResult<RequestVideoModel>> requestVideo(@Query("userId") int userId, @Query("type") int type);

    /**
     * Posts a caller-built body and reads back a DriverTestModel.
     */
    @POST("/marketing/carTryDrive/noAuth/front/v3.2.0/addDriveAppointment")
    Observable<HttpResult<DriverTestModel>> addDriveAppointment(@Body RequestBody requestBody);

    /**
     * Cancellation also takes its identifiers in the body, and the result is untyped.
     */
    @POST("/marketing/carTryDrive/simpleAuth/front/v3.2.0/cancelAppointment")
    Observable<HttpResult> cancelDriveAppointment(@Body RequestBody requestBody);

    /**
     * Each map entry becomes a query parameter, so {id=7} gives ?id=7. Values are converted to
     * strings, and a null key or value makes Retrofit throw instead of sending.
     */
    @GET("/marketing/testDriveOrder/simpleAuth/front/ssn/detail")
    Observable<HttpResult<TestDriveInfoDataBean>> getTestDriveInfo(@QueryMap Map<String, Object> queryMap);

    /**
     * Returns BigCarOrderResult, the same type the create deposit call returns.
     */
    @POST("/order/bigCarOrder/simpleAuth/front/v3.2.0/changeBigCarOrderDeposit")
    Observable<HttpResult<BigCarOrderResult>> changeBigCarOrderDeposit(@Body RequestBody requestBody);

    /**
     * The evaluation model is serialized by the converter rather than sent as a prebuilt body.
     */
    @POST("/order/bigCarOrder/simpleAuth/front/v3.2.1/saveCarOrderEvaluate")
    Observable<HttpResult> saveCarOrderEvaluate(@Body OrderEvaluateRequestBean requestBean);

    //查询基本合同信息
    @GET("/outserver/contract/simpleAuth/front/v3.2.3/getContractById")
    Observable<HttpResult<ContractRecordModel>> getContractRecord(@Query("orderId") String orderId);

    /**
     * The request model is serialized by the converter, and the payload is a bare String.
     */
    @POST("/outserver/contract/simpleAuth/front/ssn/enterpriseAuthApply")
    Observable<HttpResult<String>> enterpriseAuthApply(@Body EnterpriseAuthRequest requestBean);

    /**
     * Reads EnterpriseAuthModel for one order by carOrderBaseId.
     */
    @GET("/outserver/contract/simpleAuth/front/ssn/getEnterpriseAuthApplyDetail")
    Observable<HttpResult<EnterpriseAuthModel>> getEnterpriseAuthApplyDetail(@Query("carOrderBaseId") String carOrderBaseId);

    @GET
    Observable<ResponseBody> downloadContract(@Url String url);

    //我的订单--通知信息
    @POST("/order/orderNotification/simpleAuth/front/ssn/v3.1.2/getOrderNotificationInfo")
    Observable<HttpResult<ResponseList<OrderNotificationModel>>> getOrderNotificationList(@Body Map<String, String> param);

    //车主中心--身份权益
    @GET("/order/carOrderIdentityRelation/simpleAuth/front/ssn/selectOrderIdentityRights")
    Observable<HttpResult<List<IdentityRightModel>>> getIdentityData(@Query("vin") String vin);

    //车主中心--用车服务
    @GET("/maintenance/useCarRelation/simpleAuth/front/v3.2.6/getLicense")
    Observable<HttpResult<VehicleInfoBean>> getLicense(@Query("vin") String vin);
    //车主中心--任务列表
    @GET("/member/carUser/simpleAuth/front/v3.2.0/getCarUserTaskList")
    Observable<HttpResult<List<CarOwnTaskModel>>> getCarOwnTaskList(@Query("carOrderBaseId") String carOrderBaseId);
    //车主中心--权益列表
    @GET("/maintenance/serviceRight/simpleAuth/front/v3.2.5.5/pageList")
    Observable<HttpResult<List<ServiceRightModel>>> getServiceData(@Query("vin") String vin,@Query("size") int size, @Query("current") int current);

    //添加车主工单
    @POST("/hycanapp/carSaleApolegamy/simpleAuth/front/ssn/carSale/information")
    Observable<HttpResult> postCarOwnerInfo(@Body CarOwnerInfoBean requestBean);
    //新增副驾R301数字钥匙套餐
    @GET("/order/carConfigCarOptional/simpleAuth/front/v3.2.0/getDigitalList")
    Observable<HttpResult<DigitalPackBean>> gatDigitalList(@Query("wishId") int wishId);
    //底价车型选装
    @POST("/order/carConfigCarOptional/simpleAuth/front/v3.2.0/checkDigitalList")
    Observable<HttpResult<DigitalPackBean>> checkDigitalList(@Body RequestBody requestBean);

    //N车型车系列表
    @GET("/order/carConfigCarType/simpleAuth/front/v3.2.1/list")
    Observable<HttpResult<CarTypeBean>> getCarTypeList();
    //N车型车系列表简化版
    @GET("/order/carConfigCarType/simpleAuth/front/v3.2.1/list")
    Observable<HttpResult<CarTypeBean>> getCarTypeList(@Query("wishId") int wishId);
    //G车型车系列表
    @GET("/order/carConfigCarType/simpleAuth/front/v3.2.1/list")
    Observable<HttpResult<CarTypeBean>> getCarTypeListByYearTag(@Query("tag") int tag);
    //G车型车系列表简化版
    @GET("/order/carConfigCarType/simpleAuth/front/v3.2.1/list")
    Observable<HttpResult<CarTypeBean>> getCarTypeListByYearTag(@Query("tag") int tag, @Query("wishId") int wishId);

    //年款销售服务包
    @GET("/order/servicePack/simpleAuth/front/v3.2.0/getUserInfoByCarOrderBaseId")
    Observable<HttpResult> checkServicePackEntrance(@Query("carOrderBaseId") String carOrderBaseId);

    /****************************道路救援 START*****************************/
    //救援服务基础信息获取
    @GET("/hycanapp/assistance/simpleAuth/front/ssn/page/config")
    Observable<HttpResult<RescueConfigInfoBean>> getRescueConfigInfo();
    //当前道路救援订单
    @GET("/hycanapp/assistance/simpleAuth/front/ssn/current")
    Observable<HttpResult<RescueDetailBean>> getCurrentRescueOrder(@Query("vin")String vin);
    //道路救援订单历史
    @GET("/hycanapp/assistance/simpleAuth/front/ssn/list")
    Observable<HttpResult<ResponseList<RescueRecordBean>>> getRescueRecordList(@Query("size")int size, @Query("current")int current);
    //道路救援详情
    @GET("/hycanapp/assistance/simpleAuth/front/ssn/detail")
    Observable<HttpResult<RescueDetailBean>> getRescueOrderDetail(@Query("id")String id);
    //救援服务类型列表获取
    @GET("/hycanapp/assistance/simpleAuth/front/ssn/config/list")
    Observable<HttpResult<List<RescueTypeListBean>>> getRescueTypeList();
    //附近服务点列表
    @GET("/hycanapp/assistance/simpleAuth/front/ssn/maintenance/shop/list")
    Observable<HttpResult<List<RescueStoreBean>>> getRescueStoreList(@Query("lat")String lat,@Query("lng")String lng);
    //救援服务提交
    @POST("/hycanapp/assistance/simpleAuth/front/ssn/add")
    Observable<HttpResult<String>> postRescueOrder(@Body RescuePostBean requestBean);
    /****************************道路救援 END******************************/
    /****************************新选配方案模块 start******************************/
    /************************已选车型***************************/
    /**
     * 获取已选车型配置tab
     */
    @GET("/order/carConfigModuleFront/simpleAuth/front/v1/getOptionalTab")
    io.reactivex.Observable<HttpResult<List<GetOptionalTabDataBean>>> getOptionalTab(@Query("seriesId") long seriesId);
    /************************已选车型***************************/
    /************************底价车型***************************/
    /**
     * 底价车型配置tab列表
     */
    @GET("/order/carConfigUserOptional/simpleAuth/front/v3.3.3/getUserOptionalList")
    io.reactivex.Observable<HttpResult<CarSelBottomBean>> getSelPriceDetail(@Query("wishId") int wishId);

    /**
     * 获取已选外饰颜色信息
     */
    @GET("/order/carConfigCarOptional/simpleAuth/front/v3.2.2/getSelectedOuterColorTypeList")
    io.reactivex.Observable<HttpResult<CarColor>> getSelectedOuterColorTypeList(@Query("wishId") int wishId);
    /************************底价车型**************************/
    /**
     * 获取选装包和单选项数据
     */
    @GET("/order/carConfigOptional/simpleAuth/front/v3.2.0/detail")
    io.reactivex.Observable<HttpResult<CarColor>> personalizeItemDetail(@Query("typeKey") String typeKey, @Query("wishId") int wishId, @Query("code") String code);
    /****************************新选配方案模块 end******************************/

    /**
     * 获取顶部配置tab列表
     */
    @GET("/community/newsTopicShowConfig/noAuth/front/v3.2.1/topicIntoConfigList")
    Observable<HttpResult<List<TopicIntoConfigList>>> getTopicIntoConfigList(@Query("type") int typeCode);


    /**
     * 查询最新金融方案状态
     */
    @GET("/order/finFinancialSearch/simpleAuth/front/ssn/findLastFinPlanStatus")
    io.reactivex.Observable<HttpResult<LastFinPlanStatusDataBean>> getLastFinPlanStatus(@Query("carOrderId") String carOrderId);

    /**
     * A null queryNewCarType drops the parameter. The payload is a CarOrderDataBean parameterized
     * with SelectOrderCarsBean.
     */
    @GET("/order/carOrderSwitch/simpleAuth/front/v3.2.0/carOrders")
    Observable<HttpResult<CarOrderDataBean<SelectOrderCarsBean>>> carOrders(@Query("queryNewCarType") String queryNewCarType);

}

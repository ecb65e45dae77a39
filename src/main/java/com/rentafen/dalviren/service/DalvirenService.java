/*
 * Declares the Retrofit endpoints used by the car-model, idea-creation, voting and selection
 * screens, each returning an RxJava Observable of an HttpResult wrapper. Retrofit builds the
 * implementation from the annotations, and the HTTP request is issued only when a caller
 * subscribes to the returned Observable. POST methods take a prepared OkHttp RequestBody, so
 * callers serialize the payload themselves. GET methods take either single @Query values or a
 * @QueryMap, where each map entry becomes one query parameter. Paged lists such as
 * getUserIdeaListByUserId send current and size and return a BaseItemRecordBean holding the page
 * items.
 */
package com.rentafen.dalviren.service;

import com.bigkoo.kataframework.bean.HttpResult;
import com.lanrifen.common.bean.AddressBean;
import com.lanrifen.common.bean.VoteShare;
import com.rentafen.dalviren.bean.BaseItemRecordBean;
import com.rentafen.dalviren.bean.CarChipBean;
import com.rentafen.dalviren.bean.DesignDetailBean;
import com.rentafen.dalviren.bean.EndChoiceBeen;
import com.rentafen.dalviren.bean.DalvirenGroupBean;
import com.rentafen.dalviren.bean.IdeaItemBean;
import com.rentafen.dalviren.bean.InSelectionBean;
import com.rentafen.dalviren.bean.InviteGiftBean;
import com.rentafen.dalviren.bean.InviteVoteUserBean;
import com.rentafen.dalviren.bean.TicketRequest;
import com.rentafen.dalviren.bean.VoteBean;
import com.rentafen.dalviren.bean.VotingWorkBean;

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
 * Most paths start with "/", so Retrofit resolves them from the host root and ignores any path on
 * the base URL. getAddressDefault has no leading slash, so its path is appended to the base URL's
 * path instead. Methods typed as raw HttpResult return no typed payload, so callers can only
 * inspect the wrapper itself.
 */
public interface DalvirenService {

    /**
     * 车型车系筛选条件列表
     */
    @GET("/operation/carModule/simpleAuth/front/v3.1.1.5/chips")
    Observable<HttpResult<CarChipBean>> carChips();

    /**
     * 车型车系数据列表
     */
    @POST("/operation/carModule/simpleAuth/front/v3.1.1.5/exchanges")
    Observable<HttpResult> carExchanges(@Body RequestBody body);

    /**
     * 提交地址
     */
    @POST("/operation/carModule/simpleAuth/front/v3.1.1.5/updateAddress")
    Observable<HttpResult> updateAddress(@Body RequestBody body);

    /**
     * 获取地址
     */
    @GET("/operation/carModule/simpleAuth/front/v3.1.1.5/address")
    Observable<HttpResult<AddressBean>> loadAddress(@Query("moduleGroupId") int moduleGroupId);


    /**
     * 选姬首页
     */
    @GET("/operation/dalvirenCentre/noAuth/front/v3.1.4/dalvirenCenter")
    Observable<HttpResult<List<DalvirenGroupBean>>> dalvirenHomePage();

    /**
     * 创姬
     */
    @POST("/operation/dalviren/simpleAuth/front/v3.1.4/createUserIdea")
    Observable<HttpResult> createUserIdea(@Body RequestBody body);


    /**
     * 未通过、被下架 审核列表
     */
    @GET("/operation/dalviren/simpleAuth/front/v3.1.4/getUserIdeaListByUserId")
    Observable<HttpResult<BaseItemRecordBean<IdeaItemBean>>> getUserIdeaListByUserId
            (@Query("current") int current, @Query("size") int size);

    /**
     * 未通过、被下架（撤下）审核立创获取单个实时数据(单数据)
     */
    @GET("/operation/dalviren/simpleAuth/front/v3.1.4/getUserIdeaByIdFront")
    Observable<HttpResult<IdeaItemBean>> getUserIdeaByIdFront(@Query("id") int id);


    /*-----------------活动-------------------*/

    /**
     * 首页主页参数
     */
    @GET("/operation/voteManage/noAuth/front/v3.1.1.5/voteHomepage")
    Observable<HttpResult<VoteBean>> voteHomepage(@QueryMap Map<String, Object> params);

    /**
     * 获取所有车型列表数据
     */
    @GET("/operation/voteManage/noAuth/front/v3.1.1.5/productionData")
    Observable<HttpResult<List<VotingWorkBean>>> productionData(@Query("id") int ruleId);

    /**
     * 邀请用户购票助力投票加票（点击按钮执行，没有选车型，只是分享）
     */
    @GET("/operation/voteTicket/front/v3.1.1.5/ask")
    Observable<HttpResult<VoteShare>> inviteUserVoteTicket(@QueryMap Map<String, Object> params);

    /**
     * 根据投票Id查询邀请列表
     */
    @GET("/operation/voteTicket/front/v3.1.3/inviteFriendsList")
    Observable<HttpResult<BaseItemRecordBean<InviteVoteUserBean>>> inviteFriendsList(@QueryMap Map<String, Object> params);


    /**
     * The Java parameter is named rule, but the server receives it as the query key manageId, so
     * the name the server sees is set by the annotation, not by the parameter name.
     */
    @GET("/operation/voteTicket/front/v3.1.1.5/gift")
    Observable<HttpResult<InviteGiftBean>> inviteGift(@Query("manageId") int rule);

    /**
     * 获取活地默认地址接口
     * @return 返回请求结果
     */
    @GET("community/sysShipping/getSysShippingByUserId")
    Observable<HttpResult<AddressBean>> getAddressDefault();

    /**
     * 投票接口
     */
    @POST("/operation/voteTicket/front/v3.1.1.5/ticket")
    Observable<HttpResult<TicketRequest>> voteTicket(@Body RequestBody body);

    /**
     * 设计详情,投票详情页面
     */
    @GET("/operation/voteTicket/noAuth/front/v3.1.1.5/get")
    Observable<HttpResult<DesignDetailBean>> getDesignDetial(@QueryMap Map<String, Object> params);

    /**
     * 设计选姬详情,投票详情页面
     */
    @GET("/operation/selection/noAuth/front/v3.1.2/voteDetail")
    Observable<HttpResult<EndChoiceBeen>> getSelectionVoteDetial(@QueryMap Map<String, Object> params);

    /******************选择童值*************************/

    /**
     * 选择持中页面
     */
    @GET("/operation/selection/noAuth/front/v3.1.2/choice")
    Observable<HttpResult<BaseItemRecordBean<InSelectionBean>>> inSelectionList(@QueryMap Map<String, Object> param);

    /**
     * 设计选姬获奖记录
     */
    @GET("/operation/selection/noAuth/front/v3.1.2/endChoice")
    Observable<HttpResult<BaseItemRecordBean<EndChoiceBeen>>> endChoiceList(@QueryMap Map<String, Object> param);

    /**
     * 选择童投票接口
     */
    @POST("/operation/selection/simpleAuth/front/v3.1.2/vote")
    Observable<HttpResult> voteSelection(@Body RequestBody body);
}

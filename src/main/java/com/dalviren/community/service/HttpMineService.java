/*
 * Declares the Retrofit endpoints behind the personal "mine" area: points and sign-in, the user's
 * posts and replies, red packets, medals, feedback, profile updates, account binding and logout,
 * notifications, invite lists, and poster or test-drive configuration. Each method only describes
 * one HTTP request. Retrofit.create turns the interface into an implementation, and the request is
 * made when the returned Observable is subscribed. Every response is wrapped in HttpResult, whose
 * type argument is the bean the data is read into; where HttpResult is raw, the caller gets the
 * data untyped. Every path here starts with a slash, so Retrofit resolves it from the host of the
 * base URL and drops any path the base URL carries.
 */
package com.dalviren.community.service;

import com.bigkoo.kataframework.bean.HttpResult;
import com.lanrifen.common.bean.ScoreBean;
import com.lanrifen.common.bean.StatusBean;
import com.lanrifen.common.bean.SysMsgNumber;
import com.lanrifen.common.bean.UnReadNum;
import com.dalviren.community.bean.AQStatusBean;
import com.dalviren.community.bean.BaseItemRecordBean;
import com.dalviren.community.bean.CarInviteBean;
import com.dalviren.community.bean.DrzBean;
import com.dalviren.community.bean.DalvirenStarAmountBean;
import com.dalviren.community.bean.IntegralDetailBean;
import com.dalviren.community.bean.IntegralTipsResultBean;
import com.dalviren.community.bean.MedalStatus;
import com.dalviren.community.bean.MineCommentBean;
import com.dalviren.community.bean.NumberBean;
import com.dalviren.community.bean.PointDetailItem;
import com.dalviren.community.bean.PostBean;
import com.dalviren.community.bean.RedPointBean;
import com.dalviren.community.bean.SharePosterBean;
import com.dalviren.community.bean.SignInWhether;
import com.dalviren.community.bean.SignUpMainBean;
import com.dalviren.community.bean.SysMsgBean;
import com.dalviren.community.bean.TestDriveInviteBean;
import com.dalviren.community.bean.UnreadRedPackBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The interface holds no state. Each method maps to one independent request, so callers may issue
 * them in any order and combine the resulting Observables as they like.
 */
public interface HttpMineService {

    /**
     * Paged points history. Each entry of options becomes a query parameter through its toString
     * value. Retrofit rejects a null map, key or value with an exception when the request is
     * built.
     */
    @GET("/score/detailpage")
    Observable<HttpResult<BaseItemRecordBean<PointDetailItem>>> getPointDetail(@QueryMap Map<String, Object> options);

    /**
     * 执行签到
     */
    @POST("/community/userSignIn/simpleAuth/front/v3.2.1/sign")
    Observable<HttpResult<IntegralTipsResultBean>> sign();

    /**
     * 判断今天是否签到
     */
    @POST("/community/userSignIn/isSignIn")
    Observable<HttpResult<SignInWhether>> isSignIn();

    /**
     * 不传userId，根据token获取
     * 暂时不带userId请求
     */
    @GET("/hycanapp/score/simpleAuth/front/ssn/detail")
    Observable<HttpResult<IntegralDetailBean>> getUserIntegral();

    /**
     * 获取用户的动态/首帖数/获赞数/评论数
     */
    @GET("/community/userAction/front/v3.1.1/getUserAction/number")
    Observable<HttpResult<NumberBean>> getUserActionNumber();

    /**
     * 获取我的首贴列表
     *
     * @param map 参数
     */
    @GET("/community/ugc/simpleAuth/front/v3.2.2/getUgcList/myUgc")
    Observable<HttpResult<BaseItemRecordBean<PostBean>>> getMyUgc(@QueryMap Map<String, Object> map);

    /**
     * 获取我的回复
     *
     * @param map 参数
     */
    @GET("/community/userAction/front/v3.1.1/getUserPrase/getUserComment")
    Observable<HttpResult<BaseItemRecordBean<MineCommentBean>>> getUserComment(@QueryMap Map<String, Object> map);

    /**
     * 获取红包列表
     *
     * @param map 参数
     */
    @GET("/score/scoresend/front/v3.1.1/redPackList")
    Observable<HttpResult<List<RedPointBean>>> getredRnvList(@QueryMap Map<String, Object> map);

    /**
     * 意见反馈
     *
     * @param body 参数
     */
    @Headers("Content-Type:application/json")
    @POST("/community/suggestion/front/save")
    Observable<HttpResult> sendFeedback(@Body RequestBody body);

    /**
     * 获取问题状态 （进入我的社区页面）
     */
    @GET("/operation/question/front/getIcontType")
    Observable<HttpResult<AQStatusBean>> getMineIcontType();

    /**
     * 获取会员中心勋章
     */
    @GET("/usermodel/usermodelMedalConfig/noAuth/front/v3.2.5.5/getUserMedal")
    Observable<HttpResult<MedalStatus>> getUserMedal();

    /**
     * 获取登录用户勋章
     */
    @GET("/usermodel/usermodelMedalConfig/noAuth/front/v3.2.5.5/getOwnMedal")
    Observable<HttpResult<MedalStatus>> getOwnMedal();

    /**
     * 更新用户信息
     *
     * @param body 参数
     */
    @Headers("Content-Type:application/json")
    @POST("/member/sysUser/front/v3.1.1/updateSimpleUser")
    Observable<HttpResult> updateUserInfo(@Body RequestBody body);


    /**
     * Fetches the unread red-packet state into an UnreadRedPackBean and sends neither query
     * parameters nor a body.
     */
    @GET("/score/scoresend/front/v3.1.1/unreadRedPack")
    Observable<HttpResult<UnreadRedPackBean>> getUnreadRedPack();

    /**
     * Although this is a POST, the binding data travels as URL query parameters taken from
     * accountInfo, not as a request body. The result is a raw HttpResult, so the caller reads its
     * data untyped.
     */
    @POST("/admin/userbind/bind")
    Observable<HttpResult> accountBind(@QueryMap Map<String, Object> accountInfo);

    /**
     * Logout puts params into the query string of a POST that has no body, and the raw HttpResult
     * leaves any returned data untyped.
     */
    @POST("/auth/authentication/removeToken")
    Observable<HttpResult> logout(@QueryMap Map<String, Object> params);

    /**
     * Unbinding follows the same pattern as accountBind: query parameters on a POST and a raw
     * HttpResult.
     */
    @POST("/admin/userbind/unbind")
    Observable<HttpResult> accountUnbind(@QueryMap Map<String, Object> params);

    /**
     * Lists the account's bindings. No bean type is declared, so the caller has to cast or parse
     * the returned data itself.
     */
    @GET("/admin/userbind/getAccountBindings")
    Observable<HttpResult> getAccountBinding();

    /**
     * 积分升级规则
     */
    @GET("/score/carOrderBase/simpleAuth/front/v3.1.3/scoreDetail")
    Observable<HttpResult<DrzBean>> scoreDetail();

    /**
     * 判断是否展示美创邀请人
     */
    @GET("/community/scoreExchangeCoder/simpleAuth/front/v3.1.2/scoreExchangeCoderStatus")
    Observable<HttpResult<StatusBean>> scoreExchangeCoderStatus();

    /**
     * 查询当前用户与车辆是否兑换积分
     *
     * @param vin
     */
    @GET("/hycanapp/equity/service/simpleAuth/front/ssn/relationship/check")
    Observable<HttpResult> relationshipCheck(@Query("vin") String vin, @Query("userId") String userId);

    /**
     * 我要上榜
     *
     * @param coderNum 车联网码
     * @return result == 200 填的是正确的车联网码，现在有积分入账相关信息
     */
    @GET("/community/scoreExchangeCoder/simpleAuth/front/v3.1.2/acceptCDKey")
    Observable<HttpResult<ScoreBean>> acceptCDKey(@Query("cdKey") String coderNum);

    /**
     * 获取论坛所有未读消息(除系统消息外)
     */
    @GET("/community/notification/simpleAuth/front/v3.1.3.5/getAllUnreadNum")
    Observable<HttpResult<UnReadNum>> getAllUnreadNum(@Query("bizCode") String bizCode);

    /**
     * Reports a click on a pushed message. Unlike sendFeedback and updateUserInfo, there is no
     * Content-Type header annotation here, so the media type sent is whatever the given
     * RequestBody was created with.
     */
    @POST("/hycanapp/message-push-detail/simpleAuth/front/ssn/click")
    Observable<HttpResult> clickNotification(@Body RequestBody body);

    /**
     * 获取信息通信的接口—通知
     */
    @GET("/hycanapp/message-push-detail/simpleAuth/front/ssn/front")
    Observable<HttpResult<SysMsgNumber>> getNotification(@Query("bizCode") String bizCode);

    /**
     * 消息中心-系统消息-消息列表分页查询
     */
    @GET("/hycanapp/message-push-detail/simpleAuth/front/ssn/page")
    Observable<HttpResult<BaseItemRecordBean<SysMsgBean>>> getNotificationList(@QueryMap Map<String, Object> params);


    /**
     * 查询车联人展示信息
     *
     * @param map current  size
     */
    @GET("/member/carUser/simpleAuth/front/v3.1.2/nextLineUser")
    Observable<HttpResult<BaseItemRecordBean<CarInviteBean>>> getCarInvite(@QueryMap Map<String, Object> map);

    /**
     * 获取海V之星累计获得多少次（海V之星的数量）
     */
    @GET("/member/hystart/simpleAuth/front/v3.2.1/amount")
    Observable<HttpResult<DalvirenStarAmountBean>> getDalvirenStarAmout();

    /**
     * 查询车联人展示信息
     *
     * @param map current  size
     */
    @GET("/member/hystart/simpleAuth/front/v3.2.1/nextLineUser")
    Observable<HttpResult<BaseItemRecordBean<CarInviteBean>>> getCarInviteByDalvirenStar(@QueryMap Map<String, Object> map);

    /**
     * 签到详情的接口
     */
    @GET("/community/everydaySignInConfig/noAuth/front/v3.1.3.5/homepage")
    Observable<HttpResult<SignUpMainBean>> signUpHomepage();

    /*
     *试驾邀请首页配置
     */
    @GET("/marketing/carDriveInvitationHomeConfig/simpleAuth/front/ssn/v3.2.7/getCarDriveInvitationHomeConfig")
    Observable<HttpResult<TestDriveInviteBean>> getCarDriveInvitationHomeConfig();

    /*
     *分享海报
     */
    @GET("/community/sharePoster/noAuth/front/v3.2.1/getSharePosterList")
    Observable<HttpResult<SharePosterBean>> getSharePosterList();

}

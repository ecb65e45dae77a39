package com.dalviren.community.service;

import com.bigkoo.katafoundation.model.ResponseList;
import com.bigkoo.kataframework.bean.HttpResult;
import com.dalviren.community.bean.AccountStatusBean;
import com.dalviren.community.bean.ActionResultBean;
import com.dalviren.community.bean.BaseItemRecordBean;
import com.dalviren.community.bean.BottomTabBean;
import com.dalviren.community.bean.CampaignDetailBean;
import com.dalviren.community.bean.CarHomeIconModel;
import com.dalviren.community.bean.CollectBean;
import com.dalviren.community.bean.CollectRequestModel;
import com.dalviren.community.bean.CommentBean;
import com.dalviren.community.bean.EnrollmentBean;
import com.dalviren.community.bean.ExperienceBean;
import com.dalviren.community.bean.HotSearch;
import com.dalviren.community.bean.InformationBannerBean;
import com.dalviren.community.bean.IntegralRedEnvelopesForDetailBean;
import com.dalviren.community.bean.IntegralTipsResultBean;
import com.dalviren.community.bean.OperationsPopupBean;
import com.dalviren.community.bean.PostBean;
import com.dalviren.community.bean.QALabelDataBean;
import com.dalviren.community.bean.QAUploadBean;
import com.dalviren.community.bean.RemoteAlertBean;
import com.dalviren.community.bean.SearchActionModel;
import com.dalviren.community.bean.SearchActiveModel;
import com.dalviren.community.bean.SearchArticleModel;
import com.dalviren.community.bean.SearchBean;
import com.dalviren.community.bean.SearchResultModel;
import com.dalviren.community.bean.SearchUserModel;
import com.dalviren.community.bean.ServiceOrderBean;
import com.dalviren.community.bean.SkinModel;
import com.dalviren.community.bean.SplashModel;
import com.dalviren.community.bean.TopicConfigShowListBean;
import com.dalviren.community.bean.UgcPublishBean;
import com.dalviren.community.bean.UploadPugcRequestModel;
import com.dalviren.community.bean.UserSignBean;
import com.lanrifen.common.bean.AddressBean;
import com.lanrifen.common.bean.CommonAlertBean;
import com.lanrifen.common.bean.RedPaperDetail;
import com.lanrifen.common.bean.SpecialArticleDetailBean;
import com.lanrifen.common.bean.TopicBean;
import com.lanrifen.common.bean.UserBean;
import com.lanrifen.common.bean.UserStatusBean;
import com.lanrifen.commonservice.cloudservice.model.CloudShowStatusBean;
import com.lanrifen.commonservice.cloudservice.model.IdModel;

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
 * Retrofit endpoints of the community: posts, comments, topics, activities, user pages, search,
 * collecting, the home tab set-up and the splash.
 */
public interface HttpCommunityService {

    // Posts and lists
    @GET("/content/ugc/front/getUgcList")
    Observable<HttpResult<BaseItemRecordBean<PostBean>>> getUgcList(@QueryMap Map<String, Object> map);

    @GET("/content/recommend/front/getRecommendList")
    Observable<HttpResult<BaseItemRecordBean<PostBean>>> getRecommendList(@QueryMap Map<String, Object> map);

    @GET("/content/ugc/front/getUgcHotList")
    Observable<HttpResult<BaseItemRecordBean<PostBean>>> getUgcHotList(@QueryMap Map<String, Object> map);

    @GET("/content/ugc/front/getCarOwnerUgcHotList")
    Observable<HttpResult<BaseItemRecordBean<PostBean>>> getCarOwnerUgcHotList(@QueryMap Map<String, Object> map);

    @GET("/content/ugcHot/front/getUgcHotDetailList")
    Observable<HttpResult<BaseItemRecordBean<PostBean>>> getUgcHotDetailList();

    @GET("/content/article/front/getArticleDetailListByArticleId")
    Observable<HttpResult<BaseItemRecordBean<PostBean>>> getArticleDetailListByArticleId(@QueryMap Map<String, Object> map);

    @GET("/content/article/front/getArticleDetailHeaderById")
    Observable<HttpResult<SpecialArticleDetailBean>> getArticleDetailHeaderById(@QueryMap Map<String, Object> map);

    @GET("/content/user/front/getUserStatusList")
    Observable<HttpResult<BaseItemRecordBean<PostBean>>> getUserStatusList(@QueryMap Map<String, Object> map);

    @GET("/activity/activity/front/getActivityList")
    Observable<HttpResult<BaseItemRecordBean<PostBean>>> getCampaignList(@QueryMap Map<String, Object> map);

    @GET("/content/pgc/front/getPgcDetailById")
    Observable<HttpResult<PostBean>> getPgcDetailById(@QueryMap Map<String, Object> map);

    @GET("/content/ugc/front/getUgcDetailById")
    Observable<HttpResult<PostBean>> getUgcDetailById(@QueryMap Map<String, Object> map);

    @GET("/content/qa/front/getQADetailById")
    Observable<HttpResult<PostBean>> getQADetailById(@QueryMap Map<String, Object> map);

    @GET("/content/article/front/getPgcDetailByIdFromSpecial")
    Observable<HttpResult<PostBean>> getPgcDetailByIdFromSpecial(@QueryMap Map<String, Object> map);

    @GET("/content/ugcHot/front/getUgcDetailByIdFromHot")
    Observable<HttpResult<PostBean>> getUgcDetailByIdFromHot(@QueryMap Map<String, Object> map);

    @GET("/content/live/front/getLiveDetailById")
    Observable<HttpResult<PostBean>> getLiveDetailById(@Query("id") String id);

    @GET("/content/pgv/front/getPgvDetailByPcgId")
    Observable<HttpResult<PostBean>> getPgvDetailByPcgId(@Query("id") String id);

    @POST("/content/live/front/getCountdownIsOver")
    Observable<HttpResult<Object>> getCountdownIsOver(@Body RequestBody body);

    @GET("/content/pgv/front/recordClick")
    Observable<HttpResult<Object>> recordClickPgV(@Query("id") int id);

    @GET("/content/live/front/livePlayClick")
    Observable<HttpResult<Object>> LivePlayClick(@Query("id") int id);

    @POST("/content/ugc/front/deleteUgc")
    Observable<HttpResult<Object>> deleteUGC(@Body RequestBody body);

    @POST("/content/ugc/front/releaseUgc")
    Observable<HttpResult<IntegralTipsResultBean>> releasePost(@Body RequestBody body);

    @POST("/content/qa/front/releaseQA")
    Observable<HttpResult<IntegralTipsResultBean>> releaseQA(@Body QAUploadBean bean);

    @POST("/content/ugc/front/addUgcVideo")
    Observable<HttpResult<IntegralTipsResultBean>> addUgcVideo(@Body UgcPublishBean bean);

    @POST("/content/pugc/front/createAndUpdatePugc")
    Observable<HttpResult<Object>> createAndUpdatePugc(@Body UploadPugcRequestModel model);

    @GET("/content/qa/front/getQALabel")
    Observable<HttpResult<List<QALabelDataBean>>> getQALabel(@Query("type") int type);

    @POST("/content/check/front/checkTxt")
    Observable<HttpResult<Object>> checkTxt(@Body Map<String, String> map);

    // Videos
    @GET("/content/video/front/getUserVideoList")
    Observable<HttpResult<List<PostBean>>> getUserVideoList(@Query("id") String id, @Query("userId") String userId,
                                                            @Query("current") int current, @Query("size") int size);

    @GET("/content/video/front/getCollectVideoList")
    Observable<HttpResult<List<PostBean>>> getCollectVideoList(@Query("id") String id, @Query("current") int current,
                                                               @Query("size") int size);

    @GET("/content/video/front/getVideoDetail")
    Observable<HttpResult<PostBean>> getVideoDetail(@Query("id") String id);

    @GET("/content/video/front/getVideoDetails")
    Observable<HttpResult<List<PostBean>>> getVideoDetails(@Query("id") String id);

    @GET("/content/video/front/getVideoDetailsLoadMore")
    Observable<HttpResult<List<PostBean>>> getVideoDetailsLoadMore();

    // Actions, comments, reports
    @POST("/content/userAction/front/userAction")
    Observable<HttpResult<ActionResultBean>> userAction(@Body RequestBody body);

    @POST("/comment/comment/front/comment")
    Observable<HttpResult<CommentBean>> comment(@Body RequestBody body);

    @GET("/comment/comment/front/getCommentsByPostId")
    Observable<HttpResult<BaseItemRecordBean<CommentBean>>> getCommentsByPostId(@QueryMap Map<String, Object> map);

    @GET("/comment/comment/front/getReCommentsByCommentId")
    Observable<HttpResult<BaseItemRecordBean<CommentBean>>> getReCommentsByCommentId(@QueryMap Map<String, Object> map);

    @GET("/comment/comment/front/getFirstOrderCommentById")
    Observable<HttpResult<CommentBean>> getFirstOrderCommentById(@QueryMap Map<String, Object> map);

    @GET("/comment/comment/front/deleteMyComment")
    Observable<HttpResult<Object>> deleteMyComment(@QueryMap Map<String, Object> map);

    @POST("/content/report/front/report")
    Observable<HttpResult<Object>> report(@Body RequestBody body);

    @POST("/content/report/front/addReport")
    Observable<HttpResult<Object>> addReport(@Body RequestBody body);

    @POST("/content/collect/front/collect")
    Observable<HttpResult<Object>> articleCollect(@Body CollectRequestModel model);

    @GET("/content/collect/front/list")
    Observable<HttpResult<ResponseList<CollectBean>>> articleCollectList(@Query("current") int current, @Query("size") int size);

    @GET("/comment/comment/front/changeToRead")
    Observable<HttpResult<Object>> changeToRead();

    // Topics and home
    @GET("/content/topic/front/getTopicById")
    Observable<HttpResult<TopicBean>> getTopicById(@QueryMap Map<String, Object> map);

    @GET("/content/topic/front/getTopicList")
    Observable<HttpResult<List<TopicBean>>> geTopicList();

    @GET("/content/topic/front/getUgcTopicList")
    Observable<HttpResult<List<TopicBean>>> getUgcTopicList();

    @GET("/content/topic/front/getTopicConfigShowList")
    Observable<HttpResult<TopicConfigShowListBean>> getTopicConfigShowList(@QueryMap Map<String, Object> map);

    @GET("/content/banner/front/getInformationBanner")
    Observable<HttpResult<InformationBannerBean>> getInformationBanner();

    @GET("/content/questionnaire/front/getAnswerUrl")
    Observable<HttpResult<Object>> getQuestionnaireAnswerUrl(@Query("activityId") int activityId);

    @GET("/content/home/front/getTopEntranceList")
    Observable<HttpResult<Object>> getTopEntranceList();

    @GET("/content/home/front/getTopBanner")
    Observable<HttpResult<Object>> getTopBanner();

    @GET("/content/home/front/activityBannerList")
    Observable<HttpResult<Object>> activityBannerList();

    @GET("/content/home/front/getHomeBanner")
    Observable<HttpResult<Object>> getHomeBanner();

    @GET("/content/home/front/checkCarUserStatus")
    Observable<HttpResult<Object>> checkCarUserStatus();

    @GET("/content/home/front/newYearEventsTrigger")
    Observable<HttpResult<Object>> newYearEventsTrigger();

    @GET("/content/home/front/getCarHomeIconConfig")
    Observable<HttpResult<CarHomeIconModel>> getCarHomeIconConfig();

    @GET("/content/home/front/getTabRedPointDisp")
    Observable<HttpResult<Object>> getTabRedPointDisp();

    @GET("/content/home/front/showHomePopup")
    Observable<HttpResult<RemoteAlertBean>> showHomePopup();

    @GET("/content/home/front/handleHomePopup")
    Observable<HttpResult<Object>> handleHomePopup();

    @GET("/content/home/front/showRedPaperAlert")
    Observable<HttpResult<CommonAlertBean>> showRedPaperAlert(@Query("type") int type);

    @POST("/community/online4sshop/simpleAuth/front/v3.2.1/updatePlannerOnlineStatus")
    Observable<HttpResult<CloudShowStatusBean>> updatePlannerOnlineStatus(@Body IdModel model);

    @GET("/content/home/front/showOperationsPopup")
    Observable<HttpResult<OperationsPopupBean>> showOperationsPopup();

    @GET("/content/home/front/showRemoteTabTitles")
    Observable<HttpResult<List<BottomTabBean>>> showRemoteTabTitles();

    @GET("/content/splash/front/getSplashInfo")
    Observable<HttpResult<SplashModel>> getSplashInfo();

    @GET("/content/splash/front/getSkinTheme")
    Observable<HttpResult<SkinModel>> getSkinTheme();

    // Activities
    @GET("/activity/activity/front/getActivityDetailById")
    Observable<HttpResult<CampaignDetailBean>> getCampaignDetailById(@QueryMap Map<String, Object> map);

    @GET("/activity/activity/front/checkUserType")
    Observable<HttpResult<Object>> checkUserType(@Query("activityId") String activityId);

    @GET("/activity/sign/front/checkUserSignBySignId")
    Observable<HttpResult<UserSignBean>> checkUserSignBySignId(@QueryMap Map<String, Object> map);

    @POST("/activity/sign/front/toCancelSign")
    Observable<HttpResult<Object>> toCancelSign(@Body RequestBody body);

    @GET("/activity/activity/front/checkRuleByActivityId")
    Observable<HttpResult<Object>> checkRuleByActivityId(@QueryMap Map<String, Object> map);

    @GET("/activity/sign/front/getSignInfoByActivityId")
    Observable<HttpResult<EnrollmentBean>> getSignInfoByActivityId(@QueryMap Map<String, Object> map);

    @POST("/activity/sign/front/toSignUpActivity")
    Observable<HttpResult<Object>> toSignUpActivity(@Body RequestBody body);

    @GET("/integral/redEnvelopes/front/getDetails")
    Observable<HttpResult<IntegralRedEnvelopesForDetailBean>> integralRedEnvelopesForDetails(@Query("id") String id);

    @GET("/integral/surprise/front/detail")
    Observable<HttpResult<RedPaperDetail>> surpriseDetail(@Query("type") int type, @Query("id") int id);

    @GET("/integral/task/front/getProjectTaskList")
    Observable<HttpResult<ExperienceBean>> getProjectTaskList();

    // Users
    @GET("/user/user/front/getFriendList")
    Observable<HttpResult<List<UserBean>>> getFriendList();

    @GET("/user/user/front/getUserStatus")
    Observable<HttpResult<UserStatusBean>> onLoadUserStatus(@QueryMap Map<String, Object> map);

    @POST("/user/blacklist/front/addOrCancel")
    Observable<HttpResult<Object>> userBlacklistAddOrCancle(@Body RequestBody body);

    @GET("/user/user/front/getUserIdByAccount")
    Observable<HttpResult<Object>> getUserIdByAccount(@Query("account") String account);

    @GET("/user/address/front/getDefault")
    Observable<HttpResult<AddressBean>> getAddressDefault();

    @GET("/user/account/front/getAccountStatus")
    Observable<HttpResult<AccountStatusBean>> getAccountStatus();

    @GET("/user/account/front/getLogOutSmsCode")
    Observable<HttpResult<Boolean>> getLogOutSmsCode();

    @POST("/user/account/front/checkVerifyCode")
    Observable<HttpResult<Boolean>> getCheckVerifyCode(@Body RequestBody body);

    @GET("/user/serviceOrder/front/list")
    Observable<HttpResult<ResponseList<ServiceOrderBean>>> getServiceOrderList(@Query("serviceType") int serviceType,
                                                                               @Query("current") int current, @Query("size") int size);

    // Search
    @GET("/content/search/front/getHotSearch")
    Observable<HttpResult<BaseItemRecordBean<HotSearch>>> getHotSearch();

    @GET("/content/search/front/searchPgc")
    Observable<HttpResult<ResponseList<SearchBean>>> searchPgc(@QueryMap Map<String, Object> map);

    @GET("/content/search/front/clickHotSearch")
    Observable<HttpResult<Object>> clickHotSearch(@Query("id") int id);

    @GET("/content/search/front/general")
    Observable<HttpResult<SearchResultModel>> getSearchGeneral(@Query("keyword") String keyword);

    @GET("/content/search/front/user")
    Observable<HttpResult<ResponseList<SearchUserModel>>> searchUser(@Query("keyword") String keyword, @Query("current") int current, @Query("size") int size);

    @GET("/content/search/front/action")
    Observable<HttpResult<ResponseList<SearchActionModel>>> searchAction(@Query("keyword") String keyword, @Query("current") int current, @Query("size") int size);

    @GET("/content/search/front/active")
    Observable<HttpResult<ResponseList<SearchActiveModel>>> searchActive(@Query("keyword") String keyword, @Query("current") int current, @Query("size") int size);

    @GET("/content/search/front/article")
    Observable<HttpResult<ResponseList<SearchArticleModel>>> searchArticle(@Query("keyword") String keyword, @Query("current") int current, @Query("size") int size);
}

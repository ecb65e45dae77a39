/*
 * Declares the Retrofit endpoints behind the cloud showroom: banners, planners and their work and
 * online status, section config, video calls, the home aggregate, short and guide videos, albums,
 * class videos and share data. Every method returns an RxJava Observable wrapping an HttpResult.
 * The HTTP request is sent only when a caller subscribes, and each new subscription sends its own
 * request. HttpCloudShowService builds one instance of this interface lazily and forwards each of
 * its calls to it. Every path starts with a slash, so Retrofit resolves it against the host of the
 * configured base URL and drops any path segment the base URL carries.
 */
package com.lanrifen.commonservice.cloudservice

import com.bigkoo.katafoundation.model.ResponseList
import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.common.bean.CloudShowPlannerBean
import com.lanrifen.common.bean.RequestVideoModel
import com.lanrifen.commonservice.cloudservice.model.CarModelShareBean
import com.lanrifen.commonservice.cloudservice.model.ClassRoomVideoAlbumListModel
import com.lanrifen.commonservice.cloudservice.model.CloudRoomAlbumListModel
import com.lanrifen.commonservice.cloudservice.model.CloudShowBannerBean
import com.lanrifen.commonservice.cloudservice.model.CloudShowPlannerWorkStatusBean
import com.lanrifen.commonservice.cloudservice.model.CloudShowRoomHomeModel
import com.lanrifen.commonservice.cloudservice.model.CloudShowRoomSectionModel
import com.lanrifen.commonservice.cloudservice.model.CloudShowStatusBean
import com.lanrifen.commonservice.cloudservice.model.GuideVideoModelListModel
import com.lanrifen.commonservice.cloudservice.model.IdModel
import com.lanrifen.commonservice.cloudservice.model.RandomPlannerModel
import com.lanrifen.commonservice.cloudservice.model.VideoShort
import com.lanrifen.commonservice.cloudservice.model.WorkStatusModel

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Query arguments are turned into strings and appended to the URL. For example, requestVideo(5, 1,
 * "a") adds ?userId=5&type=1&userType=a, and getInterestShortView(10, 2) adds ?size=10&current=2
 * for paging. When vin or tabType is null, Retrofit leaves that parameter out of the URL instead
 * of sending an empty value. The two POST methods send their model as the request body, encoded by
 * the converter registered on the Retrofit instance. Their body parameters are nullable in the
 * signature, but Retrofit rejects a null body when it builds the request. The wrapper object
 * always passes a newly built model.
 */
interface HttpCloudService {

    /**
     * 获取banner
     */
    @GET("/community/online4sshop/noAuth/front/v3.2.1/getBannerConfigList")
    fun getCloudShowBanner(): Observable<HttpResult<List<CloudShowBannerBean>>>

    /**
     * 获取规划师信息
     */
    @GET("/community/online4sshop/noAuth/front/v3.2.1/getPlannerConfigList")
    fun getCloudShowPlanner(): Observable<HttpResult<CloudShowPlannerBean>>

    /**
     * 更新工作状态
     */
    @POST("/community/online4sshop/simpleAuth/front/v3.2.1/updatePlannerWorkStatus")
    fun updatePlannerWorkStatus(@Body workStatus: WorkStatusModel?): Observable<HttpResult<CloudShowStatusBean>>

    /**
     * 规划师在线状态列表
     */
    @GET("/community/online4sshop/noAuth/front/v3.2.1/getPlannerOnlineStatusList")
    fun getPlannerOnlineStatusList(): Observable<HttpResult<List<CloudShowPlannerWorkStatusBean>>>

    /**
     * 更新规划师在线状态
     */
    @POST("/community/online4sshop/simpleAuth/front/v3.2.1/updatePlannerOnlineStatus")
    fun updatePlannerOnlineStatus(@Body model: IdModel?): Observable<HttpResult<CloudShowStatusBean>>

    /**
     * 获取模块配置信息
     */
    @GET("/community/online4sshop/noAuth/front/v3.2.1/getSectionConfigList")
    fun getCloudShowSectionList(): Observable<HttpResult<List<CloudShowRoomSectionModel>>>

    /**
     * 请求视频
     */
    @GET("/community/online4sshop/simpleAuth/front/v3.2.1/clickVideoCall")
    fun requestVideo(@Query("userId") userId: Int, @Query("type") type: Int, @Query("userType") userType: String): Observable<HttpResult<RequestVideoModel>>

    /**
     * 获取随机规划师
     */
    @GET("/community/online4sshop/noAuth/front/v3.2.5.5/getPlannerRandom")
    fun getPlannerRandom(): Observable<HttpResult<RandomPlannerModel>>

    /**
     * 3.2.5.5 首页聚合
     */
    @GET("/community/online4sshopCloudPhoto/noAuth/front/v3.2.5.5/getOnline4sshopIndex")
    fun cloudShowRoomHome(): Observable<HttpResult<CloudShowRoomHomeModel>>

    /**
     * 兴趣列表
     */
    @GET("/community/online4sshopVideoShort/noAuth/front/v3.2.5.5/getVideoList")
    fun getInterestShortView(@Query("size") size: Int, @Query("current") current: Int): Observable<HttpResult<ResponseList<VideoShort>>>

    /**
     * 引导视频
     */
    @GET("/community/online4sshopVideoGuide/noAuth/front/v3.2.5.5/getVideoList")
    fun getGuideVideoList(@Query("vin") vin: String?): Observable<HttpResult<GuideVideoModelListModel>>


    /**
     * 获取云展厅-相册列表
     */
    @GET("/community/online4sshopCloudPhoto/noAuth/front/v3.2.5.5/getCloudPhotoList")
    fun getCloudRoomAlbumList(): Observable<HttpResult<CloudRoomAlbumListModel>>

    /**
     * classVideos
     */
    @GET("/hycanapp/learning/material/simpleAuth/front/ssn/list")
    fun getClassRoomVideos(): Observable<HttpResult<ClassRoomVideoAlbumListModel>>

    /**
     * 页面图片分享
     */
    @GET("/hycanapp/imageManage/noAuth/front/ssn/shareData")
    fun getCarModelShareBean(
        @Query("id") id: Int,
        @Query("tabType") tabType: String?
    ): Observable<HttpResult<CarModelShareBean>>

}

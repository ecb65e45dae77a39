/*
 * Exposes the cloud showroom requests through a singleton that owns one HttpCloudService proxy.
 * Each method forwards to that proxy and returns the same cold Observable it produces. The proxy
 * is created on the first call to any method, so no service setup happens until a request is made.
 * Two methods take a bare Int and wrap it in the request body model. The others pass their
 * arguments straight through, some under a different method name.
 */
package com.lanrifen.commonservice.cloudservice

import com.bigkoo.katafoundation.model.ResponseList
import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.common.bean.CloudShowPlannerBean
import com.lanrifen.common.bean.RequestVideoModel
import com.lanrifen.common.http.HttpServiceGenerator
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

object HttpCloudShowService {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls from several threads still
     * create only one service instance.
     */
    private val api : HttpCloudService by lazy {
        HttpServiceGenerator.create(HttpCloudService::class.java)
    }

    fun getCloudShowBanner(): Observable<HttpResult<List<CloudShowBannerBean>>> {
        return api.getCloudShowBanner()
    }

    fun getCloudShowPlanner(): Observable<HttpResult<CloudShowPlannerBean>> {
        return api.getCloudShowPlanner()
    }

    /**
     * Wraps the Int in WorkStatusModel, so the endpoint's nullable body parameter always receives
     * a non-null model.
     */
    fun updatePlannerWorkStatus(workStatus: Int): Observable<HttpResult<CloudShowStatusBean>> {
        return api.updatePlannerWorkStatus(WorkStatusModel(workStatus))
    }

    fun getPlannerOnlineStatusList(): Observable<HttpResult<List<CloudShowPlannerWorkStatusBean>>> {
        return api.getPlannerOnlineStatusList()
    }

    /**
     * Same pattern with IdModel: the id travels as the POST body, not as a query parameter.
     */
    fun updatePlannerOnlineStatus(id: Int): Observable<HttpResult<CloudShowStatusBean>> {
        return api.updatePlannerOnlineStatus(IdModel(id))
    }

    fun getCloudShowSectionList(): Observable<HttpResult<List<CloudShowRoomSectionModel>>> {
        return api.getCloudShowSectionList()
    }

    fun requestVideo(userId: Int, type: Int, userType: String): Observable<HttpResult<RequestVideoModel>> {
        return api.requestVideo(userId,type,userType)
    }

    fun cloudShowRoomHome(): Observable<HttpResult<CloudShowRoomHomeModel>> {
        return api.cloudShowRoomHome()
    }

    fun interestShortVideo(size: Int, current: Int): Observable<HttpResult<ResponseList<VideoShort>>> {
        return api.getInterestShortView(size,current)
    }

    /**
     * A null vin is passed through unchanged, and Retrofit then omits the vin parameter from the
     * URL.
     */
    fun getGuideVideo(vin: String?): Observable<HttpResult<GuideVideoModelListModel>> {
        return api.getGuideVideoList(vin)
    }

    fun getCloudRoomAlbumList(): Observable<HttpResult<CloudRoomAlbumListModel>> {
        return api.getCloudRoomAlbumList()
    }

    /**
     * Forwards to getPlannerRandom; the wrapper name differs from the endpoint name.
     */
    fun getRandomPlanner(): Observable<HttpResult<RandomPlannerModel>> {
        return api.getPlannerRandom()
    }

    /**
     * type is non-null here although the endpoint accepts null, so calls through this wrapper
     * always send tabType.
     */
    fun getCarModelShareBean(id: Int, type: String): Observable<HttpResult<CarModelShareBean>> {
        return api.getCarModelShareBean(id,type)
    }

    fun getClassRoomVideos(): Observable<HttpResult<ClassRoomVideoAlbumListModel>> {
        return api.getClassRoomVideos()
    }
}

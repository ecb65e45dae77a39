package com.rentafen.car_maintenance.api

import androidx.lifecycle.LiveData
import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.common.http.NetResult
import com.rentafen.car_maintenance.data.CloseVideoData
import com.rentafen.car_maintenance.data.OpenVideoData
import com.rentafen.car_maintenance.data.SelectSwitchData
import com.rentafen.car_maintenance.data.SelectVideoListData
import com.rentafen.car_maintenance.data.SelectWatcherListData
import com.rentafen.car_maintenance.data.SpaQueryRecordData
import com.rentafen.car_maintenance.data.request.RequestSentryCloseVideo
import com.rentafen.car_maintenance.data.request.RequestSentryGetStreamId
import com.rentafen.car_maintenance.data.request.RequestSentryOpenVideo
import com.rentafen.car_maintenance.data.request.RequestSentrySelectSwitch
import com.rentafen.car_maintenance.data.request.RequestSentrySelectVideoList
import com.rentafen.car_maintenance.data.request.RequestSentrySelectWatcherList
import com.rentafen.car_maintenance.data.request.RequestSentryUpdateSwitch
import com.rentafen.car_maintenance.data.request.RequestSpaQueryRecord
import com.rentafen.car_maintenance.data.request.RequestUpdateStreamId
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 哨兵相关接口
 */
interface CarSentryModelApi {


    /**
     * 查询哨兵开关状态
     */
    @POST("/vcp/sentry/simpleAuth/front/ssn/v3.2.13/selectSwitch")
    fun selectSwitch(@Body selectSwitch: RequestSentrySelectSwitch): LiveData<NetResult<SelectSwitchData, HttpResult<SelectSwitchData>>>


    /**
     * 修改哨兵开关
     */
    @POST("/vcp/sentry/simpleAuth/front/ssn/v3.2.13/updateSwitch")
    fun updateSwitch(@Body updateSwitchData: RequestSentryUpdateSwitch): LiveData<NetResult<String, HttpResult<String>>>


    /**
     * 查询哨兵视频列表
     */
    @POST("/vcp/sentry/simpleAuth/front/ssn/v3.2.13/selectVideoList")
    fun selectVideoList(@Body selectVideoListData: RequestSentrySelectVideoList): LiveData<NetResult<SelectVideoListData, HttpResult<SelectVideoListData>>>


    /**
     * 哨兵开启视频
     */
    @POST("/vcp/sentry/simpleAuth/front/ssn/v3.2.13/openVideo")
    fun openVideo(@Body openVideo: RequestSentryOpenVideo): LiveData<NetResult<OpenVideoData, HttpResult<OpenVideoData>>>


    /**
     * 查询哨兵管家时间记录
     */
    @POST("/vcp/spa/simpleAuth/front/ssn/v3.2.13/query/record")
    fun querySpaRecord(@Body querySpaRecord: RequestSpaQueryRecord): LiveData<NetResult<SpaQueryRecordData, HttpResult<SpaQueryRecordData>>>

    /**
     * 更新streamId
     */
    @POST("/vcp/sentry/simpleAuth/front/ssn/v3.2.13/updateStreamId")
    fun updateStreamId(
        @Body updateStreamId: RequestUpdateStreamId
    ): LiveData<NetResult<String, HttpResult<String>>>

    /**
     * 获取streamid
     */
    @POST("/vcp/sentry/simpleAuth/front/ssn/v3.2.13/getStreamId")
    fun getStreamId(
        @Body getStreamId: RequestSentryGetStreamId

    ): LiveData<NetResult<String, HttpResult<String>>>
    /**
     * 查询哨兵用户
     */
    @POST("/vcp/sentry/simpleAuth/front/ssn/v3.2.13/selectWatcherList")
    fun selectWatcherList(@Body selectWatcherList: RequestSentrySelectWatcherList): LiveData<NetResult<SelectWatcherListData, HttpResult<SelectWatcherListData>>>

    /**
     * 关闭视频流
     */
    @POST("/vcp/sentry/simpleAuth/front/ssn/v3.2.13/closeVideo")
    fun closeVideo(
        @Body closeVideo: RequestSentryCloseVideo
    ): LiveData<NetResult<CloseVideoData, HttpResult<CloseVideoData>>>




}

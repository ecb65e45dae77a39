/*
 * Forwards each sentry-mode call to CarSentryModelApi with the caller's request object and returns
 * the API result unchanged. No car id is added here, and no state is kept between calls. The
 * methods cover switch settings, video and watcher lists, opening and closing video, stream ids
 * and spa records.
 */
package com.rentafen.car_maintenance.repository

import com.rentafen.car_maintenance.api.CarSentryModelApi
import com.rentafen.car_maintenance.data.request.RequestSentryCloseVideo
import com.rentafen.car_maintenance.data.request.RequestSentryGetStreamId
import com.rentafen.car_maintenance.data.request.RequestSentryOpenVideo
import com.rentafen.car_maintenance.data.request.RequestSentrySelectSwitch
import com.rentafen.car_maintenance.data.request.RequestSentrySelectVideoList
import com.rentafen.car_maintenance.data.request.RequestSentrySelectWatcherList
import com.rentafen.car_maintenance.data.request.RequestSentryUpdateSwitch
import com.rentafen.car_maintenance.data.request.RequestSpaQueryRecord
import com.rentafen.car_maintenance.data.request.RequestUpdateStreamId

/**
 * 哨兵模式
 */
class CarSentryModelRepository(
    private val sentryModelApi: CarSentryModelApi
) {

    /**
     * Each switch call takes its own request type, RequestSentryUpdateSwitch here and
     * RequestSentrySelectSwitch for selectSwitch, so their fields are set independently.
     */
    fun updateSwitch(
        updateSwitchData: RequestSentryUpdateSwitch
    ) = sentryModelApi.updateSwitch(updateSwitchData)

    fun selectVideoList(
        selectVideoListData: RequestSentrySelectVideoList
    ) = sentryModelApi.selectVideoList(selectVideoListData)

    fun selectSwitch(
        selectSwitch: RequestSentrySelectSwitch
    ) = sentryModelApi.selectSwitch(selectSwitch)

    fun selectWatcherList(
        selectWatcherList: RequestSentrySelectWatcherList
    ) = sentryModelApi.selectWatcherList(selectWatcherList)

    /**
     * Closing and opening video use separate request types, and the repository does not pair or
     * track them.
     */
    fun closeVideo(
        closeVideo: RequestSentryCloseVideo
    ) = sentryModelApi.closeVideo(closeVideo)

    fun openVideo(
        openVideo: RequestSentryOpenVideo
    ) = sentryModelApi.openVideo(openVideo)

    /**
     * Stream ids are fetched here and sent back through updateStreamId, each with its own request
     * type and no shared state.
     */
    fun getStreamId(
        getStreamId: RequestSentryGetStreamId
    ) = sentryModelApi.getStreamId(getStreamId)

    fun querySpaRecord(
        querySpaRecord: RequestSpaQueryRecord
    ) = sentryModelApi.querySpaRecord(querySpaRecord)

    fun updateStreamId(
        querySpaRecord: RequestUpdateStreamId
    ) = sentryModelApi.updateStreamId(querySpaRecord)
}

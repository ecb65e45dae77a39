/*
 * Holds app-wide constants and one string helper in a single Kotlin object, so callers read shared
 * values without creating instances. The values are paging defaults, extra keys passed between
 * activities, saved-state and preference keys, reason strings for closing a live video stream, and
 * tags for flow events. A key only matches when both sides use the same constant.
 */
package com.rentafen.car_maintenance.utils

import android.text.TextUtils

object ConstantConfig {
    /**
     * Turns a possibly missing value into a string. Null, empty and the literal text "null" all
     * become "", and anything else comes back unchanged. For example, null gives "", "null" gives
     * "", and "A12" gives "A12".
     */
    fun emptyDataTransfer(data: String?): String {
        // toString() is needed because TextUtils.isEmpty gives the compiler no null smart cast; on
        // this branch data is non-null, and toString on a String returns the same text.
        return if (TextUtils.isEmpty(data) || "null" == data) "" else data.toString()
    }

    const val CURRENTPAGE = 1
    const val SIZE = 20
    const val TYPE_PAGE_CUC_MONITORING_RECORD_PAGE = -1 //实时监控 历史记录页面 的type设置为-1

    //传参活动切换标志
    const val FULLSCREENLIVEVIDEOFROMTYPE = "FULL_SCREEN_LIVE_VIDEO_FROM_TYPE"
    const val ACTIVITY_RECORD_FROM_TYPE = "ACTIVITY_RECORD_FROM_TYPE"//庭院   车道返回类型
    const val FAILUREREASONFROMTYPE="FAILURE_REASON_FROM_TYPE"//失败原因对话框区分显示

    const val FULLSCREENLIVEVALUE = "LANDSCAPE" //全屏直播视频
    const val FULLSCREENLIVEPORTRAITVALUE = "ORIENTATION_PORTRAIT"   //竖屏
    const val FULLSCREENLIVELANDSCAPEVALUE = "ORIENTATION_LANDSCAPE"   //横屏
    //关闭加入ZEGO 直播流视频类型
    //app在后台  READY ZEGOUPDATE 的类型设置为DELETE的状态  获取到流ID失败 的状态  默认
    const val CLOSEVIDEOTYPEWITHAPPRUNBACKGROUD = "app_run_background_close_video"
    /**
     * The two background close reasons carry different strings, so a comparison only succeeds
     * against the exact constant that was used.
     */
    const val CLOSEVIDEOTYPE = "appRunBackground_close_video"
    const val CLOSEVIDEOTYPEWITHZEGOUPDATETYPEDELETE = "zego_update_type_delete_close_video"
    const val CLOSEVIDEOTYPEWITHGETSTREAMIDFAILURE = "get_stream_id_failure_close_video"
    const val CLOSEVIDEOTYPEWITHENDOFVIEW = "end_of_view_close_video"
    const val CLOSEVIDEOTYPEWITHDEFAULT = "default_close_video"
    //热敷加  添加的类型
    const val BOOK_HEATED_CABIN_ACTIVITY_ADD_TYPE="BOOK_HEATED_CABIN_ACTIVITY_ADD_TYPE"
    const val clientCustomThermostaticCockpitType="clientCustom0To1"
    const val addCustomThermostaticCockpitType="addCustom0To1"
    const val addCustomThermostaticCockpitId="1000"
    //预约热敷界面 bundle传值的标签
    const val BOOK_HEATED_CABIN_ACTIVITY_TASK_ID="BOOK_HEATED_CABIN_ACTIVITY_TASK_ID"
    const val BOOK_HEATED_CABIN_ACTIVITY_VIN="BOOK_HEATED_CABIN_ACTIVITY_VIN"
    const val BOOK_HEATED_CABIN_ACTIVITY_IS_CLIENT="BOOK_HEATED_CABIN_ACTIVITY_IS_CLIENT"
    //saved_instancestate 的保存标识
    const val ISOPENSENTRYMODEL="isOpenSentryModel"
    const val SP_ISOPENSENTRYMODELFIRSTCLIENT="isOpenSentryModelFirstClient"
    const val DISPLAYVIDEODATAJSON="displayVideoDataJson"

    //判断使用横屏还是竖屏切换哨兵视频全屏
    const val SP_SCREEN_ORIENTATION_PORTRAIT_LANDSCAPE="SP_SCREEN_ORIENTATION_PORTRAIT_LANDSCAPE"
 //哨兵告警界面的自定义  View的标识
    const val CAR_SENTINEL_ALARM_ITEM_CUSTOM_VIEW="CarSentinelAlarmItemCustomView"
    //是否打开实时监控状态
    const val SP_OPEN_VIDEO_DATA="OpenVideoData"
    const val FLOW_RECEIVER_SCREEN_STATE="FLOW_RECEIVER_SCREEN_STATE"
    /**
     * Several FLOW_ values differ from their names, such as "OpenLiveVideo" here, so match on the
     * constant rather than on text built from its name.
     */
    const val FLOW_ACTIVITY_DISPLAY_VIDEO_OPEN_STATE="OpenLiveVideo"//开启实时视频弹框的
    const val FLOW_ACTIVITY_DISPLAY_VIDEO_OPEN="FLOW_ACTIVITY_DISPLAY_VIDEO_OPEN"//发送开启实时视频事件
    const val FLOW_ACTIVITY_SENTINELALARM_VIDEO_STATE="FLOW_SENTINELALARMACTIVITY_VIDEO_STATE"
    const val FLOW_SENTINELMODELITEMCHILDCUSTOMVIEW_UPDATESWITCHSTATE="FLOW_SENTINELMODELITEMCHILDCUSTOMVIEW_UPDATESWITCHSTATE"
    const val FLOW_ACTIVITY_SENTINELALARM_ISFRISTITEM="FLOW_SENTINELALARMACTIVITY_ISFRISTITEM"
    const val FLOW_REAL_TIME_MONITORING_STATE_DATA="FLOW_REAL_TIME_MONITORING_STATE_DATA"
    const val SP_HINTTIPS="HINTTIPS"
}

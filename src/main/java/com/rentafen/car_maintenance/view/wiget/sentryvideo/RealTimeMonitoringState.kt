/*
 * Holds the status of a live monitoring session as separate mutable fields: one for each of room
 * login, stream playback, opening, closing and the open command, two ZegoStatus values, and the
 * downstream stream quality. Each phase has its own enum that pairs a numeric id with a Chinese
 * display label. Every field starts at NOONE, Default or UNKNOWN. Default is an object, so all
 * code that reads or writes these fields through it shares one instance.
 */
package com.rentafen.car_maintenance.view.wiget.sentryvideo

import com.rentafen.car_maintenance.view.wiget.zego.ZegoStatus
import im.zego.zegoexpress.constants.ZegoStreamQualityLevel

/**
 * 实时监控状态机
 */
sealed class RealTimeMonitoringState {


    /**
     * The fields change independently: setting one leaves the others as they were, and nothing in
     * this class resets them.
     */
    var loginState: LoginState = LoginState.NOONE

    var playState: PlayState = PlayState.NOONE

    var loginRoom: ZegoStatus = ZegoStatus.Default

    var pushFlow: ZegoStatus = ZegoStatus.Default

    /**
     * The type is inferred from UNKNOWN, so this field holds ZegoStreamQualityLevel values.
     */
    var downstreamQuality = ZegoStreamQualityLevel.UNKNOWN

    var openState: OpenState = OpenState.NOONE

    var closeState: CloseState = CloseState.NOONE

    /**
     * 执行打开实时监控
     */
    var executeOpenVideoState: ExecuteOpenVideoState = ExecuteOpenVideoState.NOONE

    /**
     * Default is the only subclass, so every holder of this state points at the same singleton.
     */
    object Default : RealTimeMonitoringState()

    /**
     * 登录房间
     */
    enum class LoginState(val id: Int, val cnname: String) {
        /**
         * In each enum the id equals the declaration position, with NOONE as 0.
         */
        NOONE(
            0,
            "默认不处理"
        ),
        SUCCESS(
            1,
            "登录成功"
        ),
        ERROR(
            2,
            "登录失败"
        ),
    }

    /**
     * 拉取推送流
     */
    enum class PlayState(val id: Int, val cnname: String) {
        NOONE(
            0,
            "默认不处理"
        ), // 默认不处理
        SUCCESS(
            1,
            "拉流成功"
        ), // 拉流成功
        ERROR(
            2,
            "拉流失败"
        ), // 拉流失败
        DRAWING(
            3,
            "正在拉流"
        ), // 正在拉流
        GETSTREAMIDFAILURE(4, "获取视频流id失败"), // 获取视频流id失败
        MONITORINGINTERRUPTION(
            5,
            "监控中断"
        ), // 监控中断
        CONNECTIONERROR(6, "连接出错"), // 连接出错
        ENDOFVIEW(7, "查看结束"), // 查看结束
        ZEGOUPDATETYPEDELETE(8, "即构视频流删除状态回调"), // 即构视频流删除状态
    }

    /**
     * 打开监控
     */
    enum class OpenState(val id: Int, val cnname: String) {
        NOONE(
            0,
            "默认不处理"
        ), // 默认不处理
        SUCCESS(1, "打开成功"), // 打开成功
        ERROR(
            2,
            "打开失败"
        ), // 打开失败
        OTHERERROR(
            3,
            "其他错误"
        ), // 其他错误
    }

    enum class CloseState(val id: Int, val cnname: String) {
        NOONE(
            0,
            "默认不处理"
        ), // 默认不处理
        SUCCESS(
            1,
            "关闭成功"
        ), // 关闭成功
        ERROR(2, "关闭失败"), // 关闭失败
        OTHERERROR(
            3,
            "其他错误"
        ), // 其他错误
        SHOWVIDEOTIMEOUT(
            4,
            "查看视频超过5分钟"
        ), // 查看视频超过5分钟
    }

    /**
     * 执行打开实时监控
     */
    enum class ExecuteOpenVideoState(val id: Int, val cnname: String) {
        NOONE(
            0,
            "默认不处理"
        ), // 默认不处理
        SUCCESS(1, "执行打开实时监控"), // 执行打开实时监控
        ERROR(
            2,
            "未执行打开实时监控"
        ), // 未执行打开实时监控
    }
}

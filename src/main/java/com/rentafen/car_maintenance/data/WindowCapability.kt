package com.rentafen.car_maintenance.data

/**
 * 车窗
 */
data class WindowCapability(
    val flWinSt: Int, // 驾驶室车窗状态
    val frWinSt: Int, // 前排副驾车窗状态
    val rlWinSt: Int, // 后排左侧车窗状态
    val rrWinSt: Int // 后排右侧车窗状态
)

package com.lanrifen.commonservice

/**
 *
 * desc: 模块互通的路由路径
 *
 */
object ConstantsPath {
    /**
     * 登录
     */
    const val LOGIN_PATH = "/main/login"

    /**
     * 007
     */
    const val CAR_007_PATH = "/car/car_service"

    /**
     * 爱车维保
     */
    const val CAR_MAINTENANCE_PATH = "/car_maintenance/car_service"

    /**
     * rn依赖层
     */
    const val PLATFORM_RN_PATH = "/platform_rn/rn_service"

    /**
     * 论坛
     */
    const val COMMUNITY = "/community/community_service"
}

/*
 * Describes one named, typed tab with its banner, picture and video lists.
 */
package com.dalviren.community.bean

data class CarModelTabManageBean(
    val bannerManageList: List<Any>,
    val imageManage: ImageManage,
    val lookCar: LookCar,
    val picManageList: List<PicManageX>,
    val tabName: String,
    val tabType: String,
    val videoManageList: List<Any>
)

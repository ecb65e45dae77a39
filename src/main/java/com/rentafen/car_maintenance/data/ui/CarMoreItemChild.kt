package com.rentafen.car_maintenance.data.ui

import com.lanrifen.common.bean.JumpUrlContentBean
import com.rentafen.car_maintenance.R

/**
 * Row model for one entry on the page. By default the row is invisible (state -2) and shows a jump
 * button, a bottom divider and an arrow icon.
 */
data class CarMoreItemChild(

    val ui_id: Int,
    //页面上 左侧显示的名称
    val leftContent: String,

    // 页面上 右侧显示的内容
    val rightContent: String,

    // 页面上 右侧显示的跳转按钮 是否显示
    val needShowJumpBtn: Boolean = true,

    // 为 true 是  右侧显示 icon_red_point
    val needShowRightPoint: Boolean = false,

    // 界面上的 下边 的分割线
    val needShowLine: Boolean = true,

    val jumpH5Url: JumpUrlContentBean? = null,

    val state: Int = -2, //0:不禁用  -1：不可点击  -2：不可见

    val isOpenSentryModel: Boolean = false,

    val rightIconRes: Int = R.drawable.icon_arrow
)

/*
 * Holds one list row: left and right text, display flags and an item type. Every field is val
 * except isOpenSentryModel, which can be reassigned after construction.
 */
package com.rentafen.car_maintenance.data.ui

import com.lanrifen.common.bean.JumpUrlContentBean

data class CarSentinelModelItemChild(
    val ui_id: Int,
    val leftContent: String,
    val rightContent: String,
    val needShowJumpBtn: Boolean =  true,
    val needShowRightPoint: Boolean  = false,
    val needShowLine:Boolean = true,
    val jumpH5Url : JumpUrlContentBean? = null,
    val state: Int = -2,
    val itemType: String,
    var isOpenSentryModel:Boolean = false,
    val updateSentinelModelState: Int,
    val requestUpdateSwitchState:Int,
)

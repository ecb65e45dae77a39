/*
 * Holds a reminder flag with optional type, message and jump content.
 */
package com.rentafen.car_maintenance.data

import com.lanrifen.common.bean.JumpUrlContentBean

data class UserRemindDataBean(
    val showFlag: Boolean,
    val showType: String?,
    val msg: String?,
    val jumpContent: JumpUrlContentBean?,
)

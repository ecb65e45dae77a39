/*
 * Holds optional, mutable user profile fields that can travel inside an Android Intent or Bundle.
 */
package com.rentafen.car.maintenance.model

import kotlinx.parcelize.Parcelize
import android.os.Parcelable

/**
 * Parcelize generates the Parcelable code from these constructor properties.
 */
@Parcelize
data class GuaranteUserBean (
    //头像
    var avatar: String? = null,
    //用户姓名
    var nickName: String? = null,
    //手机号
    var phone: String? = null,
    //用户ID
    var uflag: String? = null,
    //用户角色
    var roleName: String? = null,
) : Parcelable

/*
 * Record of avatar URL, id and nickname, kept from code shrinking by @Keep.
 */
package com.dalviren.chat.bean

import androidx.annotation.Keep

@Keep
data class ContentShareBean(
    val avatarUrl: String,//头像
    val uFlag: String,//id
    val nickname: String,//昵称
)

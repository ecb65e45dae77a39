/*
 * Lets the host app supply the current user's details to the partner SDK.
 */
package com.ds.dalviren

import com.ds.partner.bean.UserInfo

/**
 * 主工程实现，以便于传递信息给合作方
 *
 */
interface LibPartnerInterface {
    fun getUserInfo(): UserInfo
}

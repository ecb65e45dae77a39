package com.lanrifen.nioapp.service

import com.ds.dalviren.LibPartnerInterface
import com.ds.partner.bean.UserInfo
import com.lanrifen.common.manager.UserInfoManager

/**
 * 主工程实现 [LibPartnerInterface]: hands the partner SDK (行动派) the signed-in user; read anew at each
 * request, so a later log-in or log-out shows. No user signed in gives an empty mobile.
 */
class LibPartnerInterfaceImpl : LibPartnerInterface {

    override fun getUserInfo(): UserInfo {
        return UserInfo(UserInfoManager.getInstance().phone ?: "")
    }
}

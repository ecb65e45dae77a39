/*
 * Requests the join-group QR code for a group id through HttpChatService and passes the returned
 * QrCodeModel to the attached view.
 */
package com.dalviren.chat.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.common.http.HttpServiceGenerator
import com.dalviren.chat.iview.GroupQrCodeView
import com.dalviren.chat.service.HttpChatService

/**
 * 说明：群二维码 presenter
 */
class GroupQrCodePresenter : BaseKtPresenter<GroupQrCodeView>() {

    fun getJoinGroupQrcode(groupId: String) {
        // A new service proxy is created from HttpServiceGenerator on each call.
        request(HttpServiceGenerator.create(HttpChatService::class.java).getJoinGroupQrcode(groupId))
            .response(false) {
                view.onGetJoinGroupQrcodeSuccess(it)
            }
    }

}

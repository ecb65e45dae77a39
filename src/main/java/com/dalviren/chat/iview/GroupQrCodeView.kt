/*
 * Callback through which the presenter hands a fetched join-group QR model back.
 */
package com.dalviren.chat.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.dalviren.chat.bean.QrCodeModel

/**
 * 说明：群二维码 view
 */
interface GroupQrCodeView : BaseKtView {

    fun onGetJoinGroupQrcodeSuccess(model: QrCodeModel)

}

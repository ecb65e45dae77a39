package com.lanrifen.commonui.dialog

import android.view.View
import android.widget.ImageView

/**
 * ISharePostView   分享帖子界面需要实现的接口
 */
interface ISharePostView {
    /**获取分享的二维码*/
    fun getQrCodeView(): ImageView?

    /**获取二维码嵌套的背景*/
    fun getPostBgView(): View?
}

/*
 * Declares what a share dialog asks its host for: the share payload, microblog title, image URL,
 * page parameters and a poster view, plus a hook for microblog success.
 */
package com.lanrifen.commonui.dialog

import com.lanrifen.sharesdk.bean.ShareWXBean

/**
 * 分享结果回调
 */
interface ShareCallback {

    fun onWeiBoSuccess()

    fun getSimpleShareData(): ShareWXBean?

    fun getWeiBoTitle(): String?

    fun getShareDataBitmapUrl(): String?

    fun getParamPage(): String?

    fun getParamScene(): String?

    /**
     * 生成海报view
     */
    fun generatePosterView(): ISharePostView?

}

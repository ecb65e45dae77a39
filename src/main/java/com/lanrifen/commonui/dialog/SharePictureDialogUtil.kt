/*
 * Opens picture share sheets from a share bean. share and sharePost turn the bean's action strings
 * into ShareAction items, hand them with the bean to a sharing fragment and show it under TAG.
 * Dismissal, and for posts the picked action, go back through the optional callbacks. getShareData
 * separately packs a bitmap and the bean's texts into a ShareDataBean.
 */
package com.lanrifen.commonui.dialog

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.lanrifen.common.bean.WeexShareBean
import com.lanrifen.sharesdk.bean.ShareDataBean
import com.rentafen.toolkit.AppConstant

/**
 * 分享图片帮助类
 */
class SharePictureDialogUtil {
    val TAG = "WeexSharePictureDialogUtil"

    /**
     * 分享图片
     */
    @SuppressLint("CheckResult")
    fun share(
        appCompatActivity: AppCompatActivity,
        shareBean: WeexShareBean,
        callback: Callback?,
    ) {
        val list: MutableList<ShareAction> = ArrayList()
        // Only five codes are kept, in the bean's order. Any other code is dropped, duplicates
        // stay, and a null action list gives an empty list.
        shareBean.shareAction?.forEach {
            when (it) {
                ShareAction.WEI_BO -> list.add(ShareAction(ShareAction.WEI_BO))                        //分享微博
                ShareAction.PYQ -> {
                    // Moments sharing is offered only when the bean has a non-empty post or any
                    // channel code.
                    if (!TextUtils.isEmpty(shareBean.post) || shareBean.channelCode != null) {
                        list.add(ShareAction(ShareAction.PYQ))                                          //分享朋友圈
                    }
                }
                ShareAction.SAVE -> list.add(ShareAction(ShareAction.SAVE))                               //保存图片
                ShareAction.COMMUNITY -> list.add(ShareAction(ShareAction.COMMUNITY))                      //社区分享
                ShareAction.WE_CHAT -> list.add(ShareAction(ShareAction.WE_CHAT))                         //微信分享
            }
        }

        SharePictureFragment.newInstance(list, shareBean).apply {
            setOnDismissListener {
                callback?.onDismiss()
            }
        }.show(appCompatActivity.supportFragmentManager, TAG)
    }

    /**
     * 帖子分享
     */
    fun sharePost(
        appCompatActivity: AppCompatActivity,
        shareBean: WeexShareBean,
        callback: Callback2?,
    ) {
        val list: MutableList<ShareAction> = ArrayList()

        shareBean.shareAction?.forEach {
            when (it) {
                ShareAction.WEI_BO -> list.add(ShareAction(ShareAction.WEI_BO))                        //分享微博
                // Here moments sharing is kept with no check on post or channel code.
                ShareAction.PYQ -> list.add(ShareAction(ShareAction.PYQ))                              //分享朋友圈
                ShareAction.SAVE -> list.add(ShareAction(ShareAction.SAVE))                            //保存图片
                ShareAction.COMMUNITY -> list.add(ShareAction(ShareAction.COMMUNITY))                 //社区分享
                ShareAction.WE_CHAT -> list.add(ShareAction(ShareAction.WE_CHAT))                     //微信分享
            }
        }


        PostSharePictureFragment.newInstance(list, shareBean).apply {
            setOnDismissListener {
                callback?.onDismiss()
            }
            setActionCallBack {
                // The fragment reports a raw action string, which is rewrapped so the callback
                // also gets its title and icon. An unknown string yields an empty title and icon
                // 0.
                callback?.action(ShareAction(it))
            }
        }.show(appCompatActivity.supportFragmentManager, TAG)
    }


    /**
     * Fills a mini-program share payload: title and path from the bean, the microblog text as the
     * microblog title, and the given bitmap.
     */
    fun getShareData(bitmap: Bitmap, shareBean: WeexShareBean): ShareDataBean {
        return ShareDataBean().apply {
            miniprogramType = AppConstant.MINIPROGRAM_TYPE_TARGET
            webpageUrl = "https://www.sharehost.example/"
            title = shareBean.shareTitle                    //分享主题
            path = shareBean.pageUrl                         //跳转路径
            weiBoShareTitle = shareBean.microblogText               //微博分享
            this.bitmap = bitmap
        }
    }

    interface Callback {
        fun onDismiss()
    }

    /**
     * Extends Callback, so one object handles both dismissal and the chosen action in sharePost.
     */
    interface Callback2 : Callback {
        fun action(action: ShareAction)
    }
}
